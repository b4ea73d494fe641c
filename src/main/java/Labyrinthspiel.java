/*
 * Starts the maze game: builds the model, the controller and the view with the 3D picture and the
 * control window, and joins them. All of it runs on the Swing event thread, so that no event of the
 * new windows reaches a part that is not built yet.
 */
import javax.swing.SwingUtilities;

/**
 * Labyrinthspiel startet das Spiel.
 */
public class Labyrinthspiel {

  public static void main(String[] argumente) {
    SwingUtilities.invokeLater(() -> {
      DickwandigesLabyrinth model = new DickwandigesLabyrinth(10);
      SchlichterController controller = new SchlichterController(model);
      View3DmitDialogfenster view = new View3DmitDialogfenster(model, controller, 600);
      controller.setzeView(view);
    });
  }
}
