/*
 * Drives a LabyrinthModel from view commands and keeps the view's controls consistent. Before a
 * maze is loaded only loading is allowed. After loading, moves are allowed and loading is not, and
 * ende reverses that. After each move or turn, walking is enabled only while the game runs and
 * model.istFrei() holds. setzeView must come before any other call, since they all use view.
 */
import java.io.File;

public class SchlichterController implements LabyrinthController {
    private LabyrinthModel model;
    private LabyrinthView view;
    /**
     * False until a maze is loaded and again after ende; it gates walking.
     */
    private boolean spielLaeuft;

    public SchlichterController(LabyrinthModel m) {
        model = m;
        spielLaeuft = false;
    }

    @Override
    public void setzeView(LabyrinthView v) {
        view = v;
        view.erlaubeBewegen(spielLaeuft);
        view.erlaubeGehen(spielLaeuft && model.istFrei());
        view.erlaubeLaden(!spielLaeuft);
    }

    @Override
    public void gehe() {
        if (spielLaeuft && model.istFrei()) {
            model.gehe();
        }
        view.erlaubeGehen(spielLaeuft && model.istFrei());
    }

    @Override
    public void dreheNachLinks() {
        model.dreheNachLinks();
        view.erlaubeGehen(spielLaeuft && model.istFrei());
    }

    @Override
    public void dreheNachRechts() {
        model.dreheNachRechts();
        view.erlaubeGehen(spielLaeuft && model.istFrei());
    }

    @Override
    public void markiere() {
        if (model.istMarke()) {
            model.loescheMarke();
        } else {
            model.setzeMarke();
        }

    }

    @Override
    public void ladeLabyrinth(File labyrinthDatei) {
        model.ladeLabyrinth(labyrinthDatei);
        view.erlaubeBewegen(true);
        view.erlaubeLaden(false);
        spielLaeuft = true;
        view.erlaubeGehen(spielLaeuft && model.istFrei());
    }

    @Override
    public void setzeHellsichtweite(int faktor, int maximum) {
        // A maximum of 0 or less would divide by zero, and a negative faktor is dropped; faktor 3,
        // maximum 6 and side length 10 give 5.0.
        if ((maximum > 0) && (faktor >= 0)) {
            view.setzeHellsichtweite(1.0 * faktor * model.gibSeitenlaenge() / maximum);
        }
    }

    @Override
    public void ende() {
        spielLaeuft = false;
        view.erlaubeLaden(true);
        view.erlaubeBewegen(false);
    }
}
