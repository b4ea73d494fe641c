/**
 * Combines the 3D rendering and a dialog window into one LabyrinthView. Enabling calls go to the
 * dialog, and the visibility range goes to the rendering, which clamps it. Both are built on the
 * same model, and the dialog also gets the controller.
 */
public class View3DmitDialogfenster implements LabyrinthView {

    public Labyrinth3DDarstellung darstellung;
    public Dialogfenster dialog;

    public View3DmitDialogfenster(LabyrinthModel m, LabyrinthController c, int breite) {
        darstellung = new Labyrinth3DDarstellung(m, breite);
        dialog = new Dialogfenster(m, c);
    }

    @Override
    public void erlaubeGehen(boolean erlaubt) {
        dialog.erlaubeGehen(erlaubt);
    }

    @Override
    public void erlaubeBewegen(boolean erlaubt) {
        dialog.erlaubeBewegen(erlaubt);
    }

    @Override
    public void erlaubeLaden(boolean erlaubt) {
        dialog.erlaubeLaden(erlaubt);
    }

    @Override
    public void setzeHellsichtweite(double weite) {
        darstellung.setzeHellsichtweite(weite);
    }
}
