/*
 * Maze state seen from the walker: moving and turning, marks on the current cell, loading from a
 * file, the view grid and side length, and the treasure count. Observers for the position and for
 * treasure register and deregister here.
 */
import java.io.File;

public interface LabyrinthModel {

    void gehe();

    boolean istFrei();

    void dreheNachLinks();

    void dreheNachRechts();

    void setzeMarke();

    void loescheMarke();

    boolean istMarke();

    void ladeLabyrinth(File datei);

    int gibSeitenlaenge();

    char[][] gibLabyrinthansicht();

    int gibSchatzzahl();

    void speichereAlsBeobachter(PositionsBeobachter beobachter);

    void speichereAlsBeobachter(SchatzBeobachter beobachter);

    void loescheAlsBeobachter(PositionsBeobachter beobachter);

    void loescheAlsBeobachter(SchatzBeobachter beobachter);


}
