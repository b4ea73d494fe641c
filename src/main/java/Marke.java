/*
 * Builds a mark tile at an even grid position: an arrow on the floor of the cell that points
 * forward (0,1), left (-1,0), back (0,-1) or right (1,0), as faerbeNeu says. The arrow is laid out
 * around the cell's point m, which Bodenkachel computes, and its points shrink toward the vanishing
 * point (xf, yf) the farther ahead they lie, as the floor does.
 */
import java.awt.Color;

/**
 * Kachel für eine Marke auf dem Boden.
 */
public class Marke extends Bodenkachel {

  /**
   * Ecken des nach vorn zeigenden Pfeils um den Punkt m, in Kachelbreiten seitlich und nach vorn.
   */
  private final double[] PFEILSEITLICH = {-0.08, 0.08, 0.08, 0.2, 0, -0.2, -0.08};
  private final double[] PFEILVORN = {-0.3, -0.3, 0, 0, 0.3, 0, 0};

  public Marke(int pX, int pY, Color dieseFaerbung, int breite, int hoehe,
               int xf, int yf, double mu, double weite) {
    super(pX, pY, dieseFaerbung, breite, hoehe, xf, yf, mu, weite);
  }

  /**
   * Ein Markenobjekt ändert die Leinwanddaten nach den Vorgaben und zeigt in die Richtung
   * (richtungX, richtungY).
   */
  public void aendereLeinwanddaten(Color dieseFaerbung, int breite, int hoehe, int xf, int yf,
                                   double mu, double weite, int richtungX, int richtungY) {
    // Punkt m, P, Q und die Farbe wie bei der Bodenkachel, dann der Pfeil statt des Vierecks
    aendereLeinwanddaten(dieseFaerbung, breite, hoehe, xf, yf, mu, weite);
    bild.loescheAlleEcken();

    // Kachelbreite in der Tiefe von m: breite*(1 - faktorm) mit 1 - faktorm = (1 - mu)^(2*dy)
    double kachelbreite = breite*Math.pow(1 - mu, positionY);
    for (int i = 0; i < PFEILVORN.length; i++) {
      // Der Pfeil wird in die Richtung gedreht
      double seitlich = PFEILSEITLICH[i]*richtungY + PFEILVORN[i]*richtungX;
      double vorn = PFEILVORN[i]*richtungY - PFEILSEITLICH[i]*richtungX;
      // Eine Kachel weiter vorn schrumpft das Bild um (1 - mu)^2 zum Fluchtpunkt hin
      double schrumpfung = Math.pow(1 - mu, 2*vorn);
      bild.ergaenzeEcke((int) Math.round(xf + schrumpfung*(xm + seitlich*kachelbreite - xf)),
                        (int) Math.round(yf + schrumpfung*(ym - yf)));
    }
  }

  /**
   * Eine Marke ist Marke.
   */
  @Override
  public boolean istMarke() {
    return true;
  }
}
