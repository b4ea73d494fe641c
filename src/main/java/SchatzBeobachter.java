/**
 * Callback registered with a LabyrinthModel for its treasure count.
 */
public interface SchatzBeobachter {
    void aktualisiereSchatzzahl();
}
