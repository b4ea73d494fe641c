/*
 * One test for each job of the game, through the model, the controller and the view joined as the
 * start joins them, then the rules those jobs rest on. The tests click the buttons of the control
 * window and read what the user sees: the label, the enabled buttons, the model's view grid and
 * the painted 3D picture. They need a display (Xvfb on a machine without a screen).
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Every test except the first builds its own model, controller and view with starte, and the pixel
 * coordinates below assume the 600-pixel picture that starte asks for.
 */
public class LabyrinthspielTest {

  /**
   * JUnit makes a fresh folder for each test; every maze file written by labyrinth and every file
   * written by the writer test lands there.
   */
  @TempDir
  Path ordner;

  /**
   * These three are set only by starte, on the event thread; tests that never call starte leave
   * them null.
   */
  private DickwandigesLabyrinth model;
  private SchlichterController controller;
  private View3DmitDialogfenster view;

  /** Mitte der Ansicht bei Seitenlänge 10: Doros Feld. */
  private static final int M = 20;

  /**
   * Disposing every window keeps fenster, which searches showing frames by title, from finding a
   * window left over from an earlier test.
   */
  @AfterEach
  void schliesseFenster() throws Exception {
    aufEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  // ---- Die Aufgaben des Spiels ----

  @Test
  void startOeffnetBeideFensterUndErlaubtNurDasLaden() throws Exception {
    // main only queues the construction with invokeLater; the empty task on the next line waits
    // for it, because the event thread runs queued tasks in order.
    Labyrinthspiel.main(new String[0]);
    aufEdt(() -> {});
    assertTrue(fenster("Labyrinth3DDarstellung").isShowing());
    assertEquals("Lade zuerst ein Labyrinth.", text());
    // The button text is passed as the failure message, so a failure names the button that was
    // wrongly enabled.
    for (String k : new String[] {"^", "<", ">", "Marke"}) assertFalse(knopf(k).isEnabled(), k);
    assertTrue(knopf("Labyrinth laden").isEnabled());
  }

  @Test
  void ladenUeberDieDateiauswahlZeigtDasLabyrinth() throws Exception {
    starte();
    File datei = labyrinth("#####", "#@.$#", "#####");
    // The click runs inside this event-thread task, so the file chooser can only be answered by a
    // task queued before it; waehle keeps queueing itself until a dialog is showing.
    aufEdt(() -> {
      SwingUtilities.invokeLater(() -> waehle(datei));
      knopf("Labyrinth laden").doClick();
    });
    assertEquals("1 Schatz.", text());
    assertTrue(knopf("^").isEnabled() && knopf("<").isEnabled() && knopf("Marke").isEnabled());
    assertFalse(knopf("Labyrinth laden").isEnabled());
    // Doro schaut zur ersten offenen Seite: vor ihr frei, links Wand, zwei Felder weiter der Schatz
    assertEquals('@', ansicht(0, 0));
    assertEquals('.', ansicht(0, 1));
    assertEquals('#', kante(-1, 0));
    assertEquals('$', ansicht(0, 2));
    // The bottom centre shows the floor of Doro's own cell, the entrance; farbeAmBoden strips the
    // brightening of near tiles before the comparison.
    assertEquals(Color.cyan, farbeAmBoden(bild().getRGB(300, 595)));
  }

  @Test
  void geheSchreitetVorBisZurWand() throws Exception {
    starte();
    // After each step the centre of the grid is still Doro, so the entrance moves one cell behind;
    // after two steps the wall ahead disables the go button.
    lade("#####", "#@..#", "#####");
    klicke("^");
    assertEquals('@', ansicht(0, -1));
    assertTrue(knopf("^").isEnabled());
    klicke("^");
    assertEquals('@', ansicht(0, -2));
    assertEquals('#', kante(0, 1));
    assertFalse(knopf("^").isEnabled());
  }

  @Test
  void drehenDrehtDasBild() throws Exception {
    starte();
    lade("#####", "#@.$#", "#####");
    // Facing down the corridor, the centre pixel shows no wall colour; after the left turn the
    // wall ahead fills it, and the right turn brings the corridor back.
    assertFalse(gelb(bild().getRGB(300, 300)));
    klicke("<");
    assertEquals('#', kante(0, 1));
    assertTrue(gelb(bild().getRGB(300, 300)));
    assertFalse(knopf("^").isEnabled());
    klicke(">");
    assertEquals('.', ansicht(0, 1));
    assertFalse(gelb(bild().getRGB(300, 300)));
    assertTrue(knopf("^").isEnabled());
  }

  @Test
  void markeWirdGesetztGezeigtUndWiederGeloescht() throws Exception {
    starte();
    lade("@..");
    klicke("^");
    klicke("Marke");
    // In Doro's own view the mark is stored as 'v'; a second click on Marke removes it, and the
    // red at the bottom centre disappears with it.
    assertEquals('v', ansicht(0, 0));
    assertTrue(rot(bild().getRGB(300, 590)));
    klicke("Marke");
    assertEquals('.', ansicht(0, 0));
    assertFalse(rot(bild().getRGB(300, 590)));
  }

  @Test
  void schaetzeWerdenEingesammeltUndGezaehlt() throws Exception {
    starte();
    // The three treasures count down as Doro steps onto them: after two steps the label reads "1
    // Schatz." and the collected cell becomes '.'.
    lade("@$$$");
    assertEquals("3 Schaetze.", text());
    klicke("^");
    klicke("^");
    assertEquals("1 Schatz.", text());
    assertEquals('.', ansicht(0, 0));
    klicke("^");
    assertEquals("Keine Schaetze", text());
  }

  @Test
  void zurueckAmEingangEndetDasSpielUndErlaubtNeuesLaden() throws Exception {
    starte();
    // One step collects the treasure, two left turns face back, and stepping onto the entrance
    // ends the game; loading again must enable play.
    lade("@$");
    klicke("^");
    klicke("<");
    klicke("<");
    assertEquals("Keine Schaetze", text());
    klicke("^");
    assertEquals("Spielende.", text());
    for (String k : new String[] {"^", "<", ">", "Marke"}) assertFalse(knopf(k).isEnabled(), k);
    assertTrue(knopf("Labyrinth laden").isEnabled());
    lade("@.$");
    assertEquals("1 Schatz.", text());
    assertTrue(knopf("^").isEnabled());
    assertFalse(knopf("Labyrinth laden").isEnabled());
  }

  @Test
  void lichtreglerBestimmtWieWeitDoroSieht() throws Exception {
    starte();
    lade("@.....");
    // At light value 2 the near floor is more than three times as bright as the floor farther
    // ahead; at value 20 that far point outshines its dim value more than threefold.
    aufEdt(() -> regler().setValue(2));
    BufferedImage dunkel = bild();
    assertTrue(helligkeit(dunkel.getRGB(300, 590)) > 3 * helligkeit(dunkel.getRGB(300, 380)));
    aufEdt(() -> regler().setValue(20));
    assertTrue(helligkeit(bild().getRGB(300, 380)) > 3 * helligkeit(dunkel.getRGB(300, 380)));
  }

  @Test
  void groessenaenderungLegtDasBildNeuAn() throws Exception {
    starte();
    lade("@....");
    aufEdt(() -> {
      JFrame f = fenster("Labyrinth3DDarstellung");
      // pack resizes the drawing area; the empty task after it lets the queued resize events reach
      // the canvas observers before the picture is taken.
      f.getContentPane().setPreferredSize(new Dimension(900, 400));
      f.pack();
    });
    aufEdt(() -> {});
    BufferedImage bild = bild();
    assertEquals(900, bild.getWidth());
    // Die nahe rechte Wand reicht nun bis an den neuen Rand, der Boden bis an den unteren
    assertTrue(gelb(bild.getRGB(890, 200)));
    // The sum of the three channels ranges over 0 to 765, so more than 300 means a lit floor at
    // the new bottom edge.
    assertTrue(helligkeit(bild.getRGB(450, 395)) > 300);
  }

  @Test
  void farbsetzerFaerbenIhreKacheln() throws Exception {
    starte();
    lade("@$>");
    // The test reaches the picture through the view's darstellung field and sets each colour
    // directly, then checks one pixel per tile kind: wall, entrance floor and ceiling, treasure,
    // floor, ceiling and mark.
    Labyrinth3DDarstellung d = view.darstellung;
    aufEdt(() -> d.setzeHellsichtweite(3));
    aufEdt(() -> d.setzeWandfarbe(0, 0, 255));
    assertTrue(blau(bild().getRGB(40, 300)));
    aufEdt(() -> d.setzeEingangsfarbe(0, 0, 255));
    assertTrue(blau(bild().getRGB(300, 590)) && blau(bild().getRGB(300, 10)));
    aufEdt(() -> d.setzeSchatzfarbe(0, 0, 255));
    assertTrue(blau(bild().getRGB(300, 470)));
    aufEdt(() -> d.setzeBodenfarbe(0, 0, 255));
    assertTrue(blau(bild().getRGB(240, 400)));
    aufEdt(() -> d.setzeDeckenfarbe(0, 0, 255));
    assertTrue(blau(bild().getRGB(300, 215)));
    // Die Marke '>' der Datei zeigt nach dem Einlesen nach vorn und liegt mitten im dritten Feld
    assertTrue(rot(bild().getRGB(300, 381)));
    assertFalse(rot(bild().getRGB(240, 400)));
    aufEdt(() -> d.setzeMarkenfarbe(0, 0, 255));
    assertTrue(blau(bild().getRGB(300, 381)));
  }

  @Test
  void fluchtpunktUndHalblaengeVerschiebenDasBild() throws Exception {
    starte();
    lade("@$.");
    Labyrinth3DDarstellung d = view.darstellung;
    // Each call to setzeFluchtpunkt moves the picture so that the yellow of the treasure or wall
    // falls under a different pixel.
    aufEdt(() -> d.setzeHellsichtweite(5));
    assertFalse(gelb(bild().getRGB(300, 200)));
    aufEdt(() -> d.setzeFluchtpunkt(0.5, 0.25));
    assertTrue(gelb(bild().getRGB(300, 200)));
    aufEdt(() -> d.setzeFluchtpunkt(0.5, 0.5));
    assertTrue(gelb(bild().getRGB(300, 480)));
    aufEdt(() -> d.setzeHalblaenge(0.5));
    assertEquals(Color.cyan, farbeAmBoden(bild().getRGB(300, 480)));
  }

  @Test
  void datenschreiberSchreibtWasDerDatenleserWiederLiest() throws Exception {
    char[][] gitter = {{'#', '@', '^', '<'}, {'v', '>', '$', '.'}};
    File datei = ordner.resolve("geschrieben.txt").toFile();
    assertTrue(Datenschreiber.gibDatenschreiber().schreibe(gitter, datei));
    // Marken drehen sich beim Schreiben nach rechts und beim Lesen zurück
    assertEquals("#@>^\n<v$.\n", Files.readString(datei.toPath()).replace("\r", ""));
    assertArrayEquals(gitter, Datenleser.gibDatenleser().lies(datei));
    // A folder is not a writable file, so schreibe must report false.
    assertFalse(Datenschreiber.gibDatenschreiber().schreibe(gitter, ordner.toFile()));
  }

  // ---- Die Regeln dahinter ----

  @Test
  void datenleserGleichtDasLabyrinthAn() throws Exception {
    Datenleser leser = Datenleser.gibDatenleser();
    // kurze Zeilen aufgefüllt, fremde Zeichen leer, nur der erste Eingang bleibt
    assertArrayEquals(new char[][] {"#@..".toCharArray(), "#.$.".toCharArray()},
        leser.lies(labyrinth("#@", "#x$@")));
    // ohne Eingang wird das erste leere Feld zum Eingang, ohne leeres Feld eine Marke vor der Wand
    assertArrayEquals(new char[][] {"#@".toCharArray(), "..".toCharArray()}, leser.lies(labyrinth("#.", "..")));
    // With no '@' and no '.', the '>' becomes the entrance and the '^' is read back as '<'; in
    // "#$" the wall becomes the entrance.
    assertArrayEquals(new char[][] {"#@<".toCharArray()}, leser.lies(labyrinth("#>^")));
    assertArrayEquals(new char[][] {"@$".toCharArray()}, leser.lies(labyrinth("#$")));
    assertArrayEquals(new char[][] {{'@'}}, leser.lies(labyrinth()));
    assertNull(leser.lies(ordner.resolve("fehlt.txt").toFile()));
  }

  @Test
  void unlesbareDateiGibtDasKleinsteLabyrinth() throws Exception {
    starte();
    // A missing file yields the smallest maze: one entrance cell with walls on all four sides and
    // no treasures.
    aufEdt(() -> controller.ladeLabyrinth(ordner.resolve("fehlt.txt").toFile()));
    assertEquals("Keine Schaetze", text());
    assertEquals('@', ansicht(0, 0));
    for (int[] r : new int[][] {{0, 1}, {0, -1}, {1, 0}, {-1, 0}}) assertEquals('#', kante(r[0], r[1]));
    assertFalse(knopf("^").isEnabled());
  }

  @Test
  void amRandDesLabyrinthsStehtEineWand() throws Exception {
    starte();
    // The second cell lies on the maze's border, so after one step there are walls ahead and to
    // the right.
    lade("@.");
    assertTrue(knopf("^").isEnabled());
    klicke("^");
    assertEquals('#', kante(0, 1));
    assertEquals('#', kante(1, 0));
    assertFalse(knopf("^").isEnabled());
  }

  @Test
  void markenNichtAufDemEingangUndInAndererRichtungErsetzt() throws Exception {
    starte();
    lade("@..");
    // Marking the entrance changes nothing; the mark set after the left turn replaces the earlier
    // one and, once Doro has turned back, shows as '>'.
    klicke("Marke");
    assertEquals('@', ansicht(0, 0));
    klicke("^");
    klicke("Marke");
    klicke("<");
    klicke("Marke");
    klicke(">");
    assertEquals('>', ansicht(0, 0));
  }

  @Test
  void keinSpielendeAufDemEingangSolangeEinSchatzFehlt() throws Exception {
    starte();
    lade("$@.");
    // Doro returns to the entrance while one treasure is still left, so the game goes on and the
    // go button stays enabled.
    klicke("^");
    klicke("<");
    klicke("<");
    klicke("^");
    assertEquals('@', ansicht(0, 0));
    assertEquals("1 Schatz.", text());
    assertTrue(knopf("^").isEnabled());
  }

  @Test
  void ohneSchaetzeEndetErstDasDrehenAufDemEingang() throws Exception {
    starte();
    lade("@.");
    assertEquals("Keine Schaetze", text());
    // With nothing to collect, the game ends as soon as Doro turns on the entrance.
    klicke("<");
    assertEquals("Spielende.", text());
    // Nach dem Ende bleibt das Gehen gesperrt, auch wenn der Weg frei ist
    aufEdt(() -> controller.dreheNachRechts());
    assertFalse(knopf("^").isEnabled());
    aufEdt(() -> controller.gehe());
    assertEquals('@', ansicht(0, 0));
  }

  // ---- Hilfen ----

  private void starte() throws Exception {
    aufEdt(() -> {
      model = new DickwandigesLabyrinth(10);
      controller = new SchlichterController(model);
      view = new View3DmitDialogfenster(model, controller, 600);
      controller.setzeView(view);
    });
  }

  private File labyrinth(String... zeilen) throws Exception {
    // Files.write puts each string on its own line using the platform line separator.
    Path datei = Files.createTempFile(ordner, "labyrinth", ".txt");
    Files.write(datei, java.util.Arrays.asList(zeilen));
    return datei.toFile();
  }

  private void lade(String... zeilen) throws Exception {
    File datei = labyrinth(zeilen);
    aufEdt(() -> controller.ladeLabyrinth(datei));
  }

  private static void waehle(File datei) {
    for (Window w : Window.getWindows()) {
      if (w instanceof JDialog && w.isShowing()) {
        // The chooser is taken as the first component of the showing dialog's content pane;
        // selecting the file and approving it closes the dialog.
        JFileChooser auswahl = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
        auswahl.setSelectedFile(datei);
        auswahl.approveSelection();
        return;
      }
    }
    SwingUtilities.invokeLater(() -> waehle(datei));
  }

  private static void aufEdt(Runnable r) throws Exception {
    // invokeAndWait blocks until the task has run and wraps the task's exceptions, hence throws
    // Exception; it must never be called from the event thread itself.
    SwingUtilities.invokeAndWait(r);
  }

  private static JFrame fenster(String titel) {
    for (Frame f : Frame.getFrames()) if (f.isShowing() && titel.equals(f.getTitle())) return (JFrame) f;
    throw new AssertionError("Kein Fenster " + titel);
  }

  /**
   * The search goes depth-first through the children; a non-null text casts the match to
   * AbstractButton, so it filters buttons only, and a null text returns the first component of the
   * requested kind.
   */
  private static <T> T finde(Container c, Class<T> art, String text) {
    for (Component k : c.getComponents()) {
      if (art.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return art.cast(k);
      if (k instanceof Container) {
        T t = finde((Container) k, art, text);
        if (t != null) return t;
      }
    }
    return null;
  }

  private static AbstractButton knopf(String text) {
    return finde(fenster("Labyrinthsteuerung"), AbstractButton.class, text);
  }

  private static String text() {
    // The control window's first label carries the status message.
    return finde(fenster("Labyrinthsteuerung"), JLabel.class, null).getText();
  }

  private static JSlider regler() {
    return finde(fenster("Labyrinthsteuerung"), JSlider.class, null);
  }

  private static void klicke(String text) throws Exception {
    aufEdt(() -> knopf(text).doClick());
  }

  /** Feld der Ansicht, u nach rechts und v nach vorn, in Feldern von Doro aus. */
  private char ansicht(int u, int v) {
    // Cells sit two grid steps apart, with edges between them: ansicht(0, 1) reads [20][18], the
    // cell ahead.
    return model.gibLabyrinthansicht()[M - 2 * u][M - 2 * v];
  }

  /** Kante zwischen Doros Feld und dem Nachbarfeld (u, v). */
  private char kante(int u, int v) {
    // Edges lie one step from the centre: kante(-1, 0) reads [21][20], the edge to the left.
    return model.gibLabyrinthansicht()[M - u][M - v];
  }

  private static BufferedImage bild() throws Exception {
    JComponent flaeche = (JComponent) fenster("Labyrinth3DDarstellung").getContentPane();
    // The image takes the content pane's current size, so after a resize it takes the new width.
    BufferedImage bild = new BufferedImage(flaeche.getWidth(), flaeche.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Painting runs on the event thread so that it never meets a half-updated picture.
    aufEdt(() -> flaeche.paint(bild.getGraphics()));
    return bild;
  }

  private static int helligkeit(int rgb) {
    Color c = new Color(rgb);
    return c.getRed() + c.getGreen() + c.getBlue();
  }

  /** Wände und Schätze: viel Rot, kaum Blau. */
  private static boolean gelb(int rgb) {
    Color c = new Color(rgb);
    // Red has to exceed blue by more than 100: for example (200, 180, 60) counts, (120, 120, 120)
    // does not.
    return c.getRed() > c.getBlue() + 100;
  }

  private static boolean rot(int rgb) {
    Color c = new Color(rgb);
    return c.getRed() > 200 && c.getGreen() < 80 && c.getBlue() < 80;
  }

  private static boolean blau(int rgb) {
    Color c = new Color(rgb);
    return c.getBlue() > c.getRed() + 100 && c.getBlue() > c.getGreen() + 100;
  }

  /** Die nahen Kacheln werden aufgehellt: ihre Grundfarbe ist die ohne den Zuschlag. */
  private static Color farbeAmBoden(int rgb) {
    Color c = new Color(rgb);
    // Each channel snaps to 0 below 100 and to 255 otherwise, so a brightened cyan such as (40,
    // 230, 250) becomes (0, 255, 255).
    return new Color(c.getRed() < 100 ? 0 : 255, c.getGreen() < 100 ? 0 : 255, c.getBlue() < 100 ? 0 : 255);
  }
}
