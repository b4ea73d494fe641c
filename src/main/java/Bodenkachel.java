/*
 * Builds a floor tile at an even grid position and lays it out as a trapezoid in a perspective
 * picture: rows farther away shrink geometrically toward the point (xf, yf), and columns are
 * shifted sideways by whole tile widths. The constructor checks the position, sets the distance
 * values and then computes the corners, the points m, P and Q, and the colour through
 * aendereLeinwanddaten.
 */
import java.awt.Color;
import java.awt.Point;

/**
 * Kachelgrundklasse für Bodenkacheln.
 */
public class Bodenkachel extends Kachel {

  /**
   * Enthält xpos und ypos des Punktes m
   */

  protected int xm, ym;

  /**
   * Konstruktor für Bodenkachel. Erbt Konstruktor von Kachel.
   * Zusätzlich wird überprüft, ob xpos und ypos gerade sind und ypos nicht negativ ist.
   */
  public Bodenkachel(int pX, int pY, Color dieseFaerbung, int breite, int hoehe,
                     int xf, int yf, double mu, double weite)
          throws IllegalArgumentException {
    super(pX, pY, dieseFaerbung, breite, hoehe, xf, yf, mu, weite);

    // Passen die Koordinaten?

    if (pX % 2 != 0 || pY % 2 == 1) throw new IllegalArgumentException("Bodenkacheln haben geradzahlige x- und y-Koordinaten!");
    if (pY < 0) throw new IllegalArgumentException("Bodenkacheln haben nichtnegative y-Koordinate!");

    // For position (2, 4), abstand is 7 and euklidischerAbstand is sqrt(21); dP and dQ use y-1 and
    // y+1, matching the lower and upper edge points P and Q.
    abstand = Math.abs(pX) + pY + 1;
    euklidischerAbstand = Math.sqrt(Math.pow(pX, 2) + Math.pow(pY, 2) + 1);
    dP = Math.sqrt(Math.pow(pX, 2) + Math.pow(pY - 1, 2) + 1);
    dQ = Math.sqrt(Math.pow(pX, 2) + Math.pow(pY + 1, 2) + 1);
    zyklisch = false;
    aendereLeinwanddaten(dieseFaerbung, breite, hoehe, xf, yf, mu, weite);
  }

  /**
   * Ein Bodenkachelobjekt ändert die Leinwanddaten nach den Vorgaben.
   */
  @Override
  public void aendereLeinwanddaten(Color dieseFaerbung, int breite, int hoehe,
                                   int xf, int yf, double mu, double weite) {
    // Since 1 - lambda = (1 - mu)^2, each row covers two half-steps of the factor (1 - mu); for mu
    // = 0.5, lambda = 0.75.
    double lambda = mu*(2 - mu);       // lokale Schrumpfungsrate pro Kachel
    bild.loescheAlleEcken();

    int dx = positionX/2;              // Positionen x und y: ganzzahlige Gitterkoordinaten
    int dy = positionY/2;
    // die Faktoren u und o gehören zur unteren bzw. oberen Ecke der Kachel
    double faktoru = 1 - (1 - mu)*Math.pow(1 - lambda, dy - 1);
    // faktoru of row dy equals faktoro of row dy-1, so rows meet without gaps; with mu = 0.5, row
    // 0 spans factors 0 to 0.5 and row 1 spans 0.5 to 0.875. Factor 0 maps to the picture border,
    // and factors near 1 approach (xf, yf).
    double faktoro = 1 - (1 - mu)*Math.pow(1 - lambda, dy);
    if (0 == dy) faktoru = 0;         // Bei dy = 0 liegt die untere Kante am Bildrand

    // xlu und xlo = untere bzw. obere linke Ecke

    int xlu = (int) Math.round(faktoru*xf);
    int xlo = (int) Math.round(faktoro*xf);
    // xru und xro = rechte untere bzw. obere Ecke
    int xru = (int) (breite - Math.round(faktoru*(breite - xf)));
    int xro = (int) (breite - Math.round(faktoro*(breite - xf)));

    // y-Koordinaten für unten und oben

    int yu = (int) (hoehe - Math.round(faktoru*(hoehe - yf)));
    int yo = (int) (hoehe - Math.round(faktoro*(hoehe - yf)));

    // Umlaufsrichtung: links unten, rechts unten, rechts oben, links oben

    bild.ergaenzeEcke(dx * (xru - xlu) + xlu, yu);
    bild.ergaenzeEcke(dx * (xru - xlu) + xru, yu);
    bild.ergaenzeEcke(dx * (xro - xlo) + xro, yo);
    bild.ergaenzeEcke(dx * (xro - xlo) + xlo, yo);


    // Punkt m wird mit dem Faktor für die Kachelmitte berechnet
    double faktorm = 1-Math.pow(1-lambda,dy);
    // faktorm lies between faktoru and faktoro, 0.75 for mu = 0.5 and dy = 1; for dy = 0 it is 0,
    // which puts m on the bottom border. Columns shift by the tile width at m, breite*(1 - faktorm).
    xm = (int) Math.round(dx * breite * (1 - faktorm)) + (int)(breite/2 - Math.round(faktorm*(breite/2 - xf)));
    ym = (int)(hoehe - Math.round(faktorm*(hoehe - yf)));

    // P und Q: Mitten der unteren bzw. oberen Kante
    P = new Point (dx * (xru - xlu) + (xru +xlu)/2, yu);

    Q = new Point (dx * (xro - xlo) + (xro +xlo)/2, yo);


    hellsichtweite = weite;
    faerbung = dieseFaerbung;
    bild.setzeFarbe(erzeugeBildfaerbung());
  }

  /**
   * Eine Bodenkachel ist nie Wandkachel.
   */
  @Override
  public boolean istWandkachel() {
    return false;
  }
}
