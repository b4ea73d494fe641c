/*
 * Builds the control window of the maze game and routes its events to the controller: buttons for
 * stepping, turning, marking and loading, and a slider for the light range. It registers with the
 * model as a treasure observer, updates the label from the model's count and ends the game through
 * the controller when the count becomes negative. The controller turns button groups on or off
 * through the erlaube methods.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialogfenster ist die graphische Benutzerschnittstelle zur
 * Steuerung des Labyrinthspiels
 */
public class Dialogfenster implements SchatzBeobachter, ActionListener, ChangeListener {

  /**
   * Referenzen auf Controller und Model
   */

  private LabyrinthModel model;
  private LabyrinthController controller;

  /**
   * Beinhaltet die graphischen Elemente des Dialogfensters
   */

  private JFrame dialogfenster;
  private JPanel dialograum, linksrechtsraum;
  private JButton vorwaertsknopf, linksknopf, rechtsknopf, markenknopf;
  private JSlider lichtregler;
  private JLabel schatzanzeige;
  private JButton ladenknopf;
  private JFileChooser dateiauswahl;


  /**
   * Konstruktor nimmt Zeiger auf zu beaufsichtigendes LabyrinthModel an,
   * Erzeugt Knöpfe und Regler und organisiert das Layout.
   */

  public Dialogfenster(LabyrinthModel m, LabyrinthController c) {
    // Both references are set before registering, because every later callback uses the model and
    // the controller.
    model = m;
    controller = c;

    // Anmelden als Beobachter bei Änderung von SchatzZahl

    model.speichereAlsBeobachter(this);

    // Knöpfe erzeugen und an Ereignisse anmelden

    vorwaertsknopf = new JButton("^");
    linksknopf=new JButton("<");
    rechtsknopf=new JButton(">");
    markenknopf = new JButton("Marke");
    ladenknopf = new JButton("Labyrinth laden");

    vorwaertsknopf.addActionListener(this);
    linksknopf.addActionListener(this);
    rechtsknopf.addActionListener(this);
    markenknopf.addActionListener(this);
    ladenknopf.addActionListener(this);

    // Schatzanzeige erzeugen

    schatzanzeige = new JLabel("Lade zuerst ein Labyrinth.");
    schatzanzeige.setHorizontalAlignment(JLabel.CENTER);

    // Lichtregler erzeugen, an Ereignisse anmelden

    lichtregler = new JSlider(JSlider.HORIZONTAL, 0, 20, 4);
    lichtregler.addChangeListener(this);

    // Layout: Raumstreifen für Drehknöpfe

    linksrechtsraum = new JPanel(new GridLayout(1,2));
    linksrechtsraum.add(linksknopf);
    linksrechtsraum.add(rechtsknopf);

    // Der Dialograum nimmt die 6 Dialogelemente auf

    dialograum = new JPanel(new GridLayout(6,1));
    // Rows fill from top to bottom in the order added; the two turn buttons share the second row.
    dialograum.add(vorwaertsknopf);
    dialograum.add(linksrechtsraum);
    dialograum.add(markenknopf);
    dialograum.add(lichtregler);
    dialograum.add(schatzanzeige);
    dialograum.add(ladenknopf);

    // Jetzt wird aus dem Dialograum das gesamte Fenster aufgebaut

    dialogfenster = new JFrame("Labyrinthsteuerung");
    // Closing this window ends the whole program.
    dialogfenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    dialogfenster.getContentPane().add(dialograum);
    dialogfenster.pack();
    // Passing null centres the window on the screen.
    dialogfenster.setLocationRelativeTo(null);
    dialogfenster.setVisible(true);

    // Dateiauswahlfenster

    dateiauswahl = new JFileChooser();
  }

  /**
   * Methode wird vom LabyrinthModel aufgerufen, wenn sich etwas an der Schatzzahl ändert.
   * Eine negative Schatzzahl bedeutet Spielende.
   */

  @Override
  public void aktualisiereSchatzzahl() {
    int schatzzahl = model.gibSchatzzahl();
    // Counts above 1 use the plural and 1 the singular, and 0 shows "Keine Schaetze". Any negative
    // value, for example -1, shows "Spielende." and calls controller.ende().
    if (schatzzahl > 1) schatzanzeige.setText(schatzzahl + " Schaetze.");
    else if (1 == schatzzahl) schatzanzeige.setText(schatzzahl + " Schatz.");
    else if (0 == schatzzahl) schatzanzeige.setText("Keine Schaetze");
    else {
      schatzanzeige.setText("Spielende.");
      controller.ende();
    }
  }

  /**
   * Auf ActionEvents wird mit den dazu passenden Controller-Funktionen
   * reagiert.
   */

  @Override
  public void actionPerformed(ActionEvent ereignis) {
    // Buttons are told apart by comparing the event source with the stored references. Loading
    // starts only when a file is confirmed in the chooser; cancelling does nothing.
    if (ereignis.getSource() == vorwaertsknopf) controller.gehe();
    else if (ereignis.getSource() == linksknopf) controller.dreheNachLinks();
    else if (ereignis.getSource() == rechtsknopf) controller.dreheNachRechts();
    else if (ereignis.getSource() == markenknopf) controller.markiere();
    else if (ereignis.getSource() == ladenknopf)
      if (dateiauswahl.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) controller.ladeLabyrinth(dateiauswahl.getSelectedFile());
  }

  /**
   * Auf ChangeEvents wird mit dem Festlegen einer neuen Hellsichtweite reagiert
   */
  @Override
  public void stateChanged(ChangeEvent ereignis) {
    // Sends both the current value and the maximum to the controller, 4 and 20 at start.
    if (ereignis.getSource() == lichtregler) controller.setzeHellsichtweite(lichtregler.getValue(), lichtregler.getMaximum());
  }

  /**
   * Schaltet den Vorwärtsknopf an oder aus.
   */

  public void erlaubeGehen(boolean erlaubt) {
    // Affects only the forward button; turning and marking stay as they are.
    vorwaertsknopf.setEnabled(erlaubt);
  }

  /**
   * Schaltet alle Bewegungs- und Markenknöpfe an oder aus.
   */

  public void erlaubeBewegen(boolean erlaubt) {
    // Unlike erlaubeGehen, this also covers turning and marking; the load button is switched
    // separately.
    vorwaertsknopf.setEnabled(erlaubt);
    linksknopf.setEnabled(erlaubt);
    rechtsknopf.setEnabled(erlaubt);
    markenknopf.setEnabled(erlaubt);
  }

  /**
   * Schaltet den Ladeknopf an oder aus.
   */

  public void erlaubeLaden(boolean erlaubt) {
    // Kept separate so loading can be blocked independently of movement.
    ladenknopf.setEnabled(erlaubt);
  }
}
