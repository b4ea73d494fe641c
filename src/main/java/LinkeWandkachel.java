/*
 * Builds a wall tile and lays it out in the perspective of Bodenkachel. A side wall (odd x, even
 * y) stands on the line between columns (x-1)/2 and (x+1)/2 and reaches along row y/2 from the
 * corner (x, y-1) to (x, y+1); RechteWandkachel takes this layout for positive x. A back wall
 * (HintereWandkachel, even x, odd y) stands across column x/2 on the line between rows (y-1)/2
 * and (y+1)/2, from the corner (x-1, y) to (x+1, y). Either way the wall rises from the floor edge
 * to the ceiling edge, and its colour fades from its first corner P to its second corner Q.
 */
import java.awt.Color;
import java.awt.Point;

/**
 * Kachelgrundklasse für Wandkacheln.
 */
public class LinkeWandkachel extends Kachel {

  public LinkeWandkachel(int pX, int pY, Color dieseFaerbung, int breite, int hoehe,
                         int xf, int yf, double mu, double weite) {
    super(pX, pY, dieseFaerbung, breite, hoehe, xf, yf, mu, weite);

    // Abstände wie bei der Bodenkachel; dP und dQ gehören zu den beiden Ecken der Wand
    int quer = Math.abs(pY % 2);
    abstand = Math.abs(pX) + pY + 1;
    euklidischerAbstand = Math.sqrt(Math.pow(pX, 2) + Math.pow(pY, 2) + 1);
    dP = Math.sqrt(Math.pow(pX - quer, 2) + Math.pow(pY - 1 + quer, 2) + 1);
    dQ = Math.sqrt(Math.pow(pX + quer, 2) + Math.pow(pY + 1 - quer, 2) + 1);
    zyklisch = false;
    aendereLeinwanddaten(dieseFaerbung, breite, hoehe, xf, yf, mu, weite);
  }

  /**
   * Ein Wandkachelobjekt ändert die Leinwanddaten nach den Vorgaben.
   */
  @Override
  public void aendereLeinwanddaten(Color dieseFaerbung, int breite, int hoehe,
                                   int xf, int yf, double mu, double weite) {
    // quer = 1 für eine hintere Wand, die quer vor Doro steht
    int quer = Math.abs(positionY % 2);
    Point bodenP = gibBildpunkt(positionX - quer, positionY - 1 + quer, breite, hoehe, xf, yf, mu);
    Point bodenQ = gibBildpunkt(positionX + quer, positionY + 1 - quer, breite, hoehe, xf, yf, mu);
    // Mit der Höhe 0 liegen die Punkte wie bei der Deckenkachel an der Decke
    Point deckeP = gibBildpunkt(positionX - quer, positionY - 1 + quer, breite, 0, xf, yf, mu);
    Point deckeQ = gibBildpunkt(positionX + quer, positionY + 1 - quer, breite, 0, xf, yf, mu);

    // Umlaufsrichtung: Boden bei P, Boden bei Q, Decke bei Q, Decke bei P

    bild.loescheAlleEcken();
    bild.ergaenzeEcke(bodenP.x, bodenP.y);
    bild.ergaenzeEcke(bodenQ.x, bodenQ.y);
    bild.ergaenzeEcke(deckeQ.x, deckeQ.y);
    bild.ergaenzeEcke(deckeP.x, deckeP.y);

    // P und Q: Mitten der beiden Enden der Wand
    P = new Point(bodenP.x, (bodenP.y + deckeP.y)/2);
    Q = new Point(bodenQ.x, (bodenQ.y + deckeQ.y)/2);

    hellsichtweite = weite;
    faerbung = dieseFaerbung;
    bild.setzeFarbe(erzeugeBildfaerbung());
  }

  /**
   * Bildpunkt der Bodenecke (x, y) mit ungeraden x und y, gerechnet wie die Ecken der Bodenkachel:
   * x zählt die Spaltengrenze (x+1)/2, y die obere Kante der Reihe (y-1)/2.
   */
  private Point gibBildpunkt(int x, int y, int breite, int hoehe, int xf, int yf, double mu) {
    double lambda = mu*(2 - mu);
    double faktor = 1 - (1 - mu)*Math.pow(1 - lambda, (y - 1)/2);
    if (y < 0) faktor = 0;            // Die untere Kante der Reihe 0 liegt am Bildrand
    int xl = (int) Math.round(faktor*xf);
    int xr = (int) (breite - Math.round(faktor*(breite - xf)));
    return new Point((x + 1)/2 * (xr - xl) + xl, (int) (hoehe - Math.round(faktor*(hoehe - yf))));
  }

  /**
   * Eine Wandkachel ist immer Wandkachel.
   */
  @Override
  public boolean istWandkachel() {
    return true;
  }
}
