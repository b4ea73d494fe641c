/**
 * Controller-side switches for walking, moving and loading, plus visibility range.
 */
public interface LabyrinthView {

    void erlaubeGehen(boolean erlaubt);

    void erlaubeBewegen(boolean erlaubt);

    void erlaubeLaden(boolean erlaubt);

    void setzeHellsichtweite(double weite);
}
