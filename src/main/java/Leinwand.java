/*
 * The one shared canvas: a window with a drawing area of the given size and background colour.
 * Each repaint fills every visible Vieleck with its paint, in the order in which they were made
 * visible, so a figure shown later lies on top. When the drawing area is resized, every registered
 * LeinwandBeobachter is told. erzeugeLeinwand makes the canvas and gibLeinwand hands it out.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Leinwand ist die Zeichenfläche der Vielecke. Singleton.
 */
public class Leinwand {

  /**
   * Die einzige Instanz des Singletons.
   */
  private static Leinwand leinwandSingleton;

  private JPanel zeichenflaeche;

  /**
   * Die sichtbaren Vielecke, das zuletzt gezeigte zuletzt.
   */
  private ArrayList<Vieleck> figuren = new ArrayList<Vieleck>();
  private ArrayList<LeinwandBeobachter> beobachter = new ArrayList<LeinwandBeobachter>();

  private Leinwand(String titel, int breite, int hoehe, Color hintergrund) {
    zeichenflaeche = new JPanel() {
      @Override
      protected void paintComponent(Graphics grafik) {
        super.paintComponent(grafik);
        for (Vieleck figur : figuren) figur.zeichne((Graphics2D) grafik);
      }
    };
    zeichenflaeche.setPreferredSize(new Dimension(breite, hoehe));
    zeichenflaeche.setBackground(hintergrund);

    // Bei jeder Größenänderung werden die Beobachter benachrichtigt

    zeichenflaeche.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent ereignis) {
        for (LeinwandBeobachter b : beobachter) b.aktualisiereLeinwandmasse();
      }
    });

    JFrame fenster = new JFrame(titel);
    fenster.getContentPane().add(zeichenflaeche);
    fenster.pack();
    fenster.setVisible(true);
  }

  /**
   * Erzeugt die Leinwand, die gibLeinwand von da an liefert.
   */
  public static void erzeugeLeinwand(String titel, int breite, int hoehe, Color hintergrund) {
    leinwandSingleton = new Leinwand(titel, breite, hoehe, hintergrund);
  }

  public static Leinwand gibLeinwand() {
    return leinwandSingleton;
  }

  public void speichereAlsBeobachter(LeinwandBeobachter b) {
    beobachter.add(b);
  }

  /**
   * Legt die Figur zuoberst, auch wenn sie schon sichtbar war.
   */
  public void zeige(Vieleck figur) {
    figuren.remove(figur);
    figuren.add(figur);
  }

  public void entferne(Vieleck figur) {
    figuren.remove(figur);
  }

  public void erneutZeichnen() {
    zeichenflaeche.repaint();
  }

  public int gibBreite() {
    return zeichenflaeche.getWidth();
  }

  public int gibHoehe() {
    return zeichenflaeche.getHeight();
  }
}
