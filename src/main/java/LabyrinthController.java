/*
 * Commands a view passes on: moving, turning, toggling a mark, loading, visibility range and
 * ending.
 */
import java.io.File;

public interface LabyrinthController {

    void setzeView(LabyrinthView v);

    void gehe();

    void dreheNachLinks();

    void dreheNachRechts();

    void markiere();

    void ladeLabyrinth(File labyrinthDatei);

    void setzeHellsichtweite(int faktor, int maximum);

    void ende();

}
