/**
 * Callback registered with a LabyrinthModel for its view grid.
 */
public interface PositionsBeobachter {
    void aktualisiereLabyrinthansicht();
}
