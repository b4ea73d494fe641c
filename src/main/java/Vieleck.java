/*
 * A filled polygon on the shared Leinwand. Its corners and its paint may change at any time, and
 * every repaint draws it as it is then. Making it visible puts it on top of the canvas's figures.
 */
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;

/**
 * Vieleck ist eine gefüllte Figur auf der Leinwand.
 */
public class Vieleck {

  private Polygon ecken = new Polygon();
  private Paint farbe;

  /**
   * Legt das Vieleck zuoberst auf die Leinwand.
   */
  public void macheSichtbar() {
    Leinwand.gibLeinwand().zeige(this);
  }

  /**
   * Nimmt das Vieleck von der Leinwand.
   */
  public void macheUnsichtbar() {
    Leinwand.gibLeinwand().entferne(this);
  }

  public void loescheAlleEcken() {
    ecken.reset();
  }

  public void ergaenzeEcke(int x, int y) {
    ecken.addPoint(x, y);
  }

  public void setzeFarbe(Paint dieseFarbe) {
    farbe = dieseFarbe;
  }

  /**
   * Wird von der Leinwand beim Zeichnen aufgerufen.
   */
  void zeichne(Graphics2D grafik) {
    grafik.setPaint(farbe);
    grafik.fillPolygon(ecken);
  }
}
