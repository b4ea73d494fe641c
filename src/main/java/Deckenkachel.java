/*
 * Builds a ceiling tile at an even grid position: the counterpart of the floor tile there, mirrored
 * above the horizon, so that factor 0 lies on the top border and factors near 1 approach (xf, yf).
 * Position checks and distance values are the floor's.
 */
import java.awt.Color;

/**
 * Kachel für die Decke.
 */
public class Deckenkachel extends Bodenkachel {

  public Deckenkachel(int pX, int pY, Color dieseFaerbung, int breite, int hoehe,
                      int xf, int yf, double mu, double weite) {
    super(pX, pY, dieseFaerbung, breite, hoehe, xf, yf, mu, weite);
  }

  /**
   * Die Decke wird wie ein Boden auf einem Bild der Höhe 0 angelegt: aus
   * hoehe - faktor*(hoehe - yf) wird so faktor*yf, vom oberen Bildrand bis zum Fluchtpunkt.
   */
  @Override
  public void aendereLeinwanddaten(Color dieseFaerbung, int breite, int hoehe,
                                   int xf, int yf, double mu, double weite) {
    super.aendereLeinwanddaten(dieseFaerbung, breite, 0, xf, yf, mu, weite);
  }
}
