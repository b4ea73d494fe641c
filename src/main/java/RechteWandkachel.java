/*
 * Builds a side wall tile at an odd, positive x; the layout is the one of LinkeWandkachel.
 */
import java.awt.Color;

/**
 * Kachel für eine Wand rechts von Doros Blickrichtung.
 */
public class RechteWandkachel extends LinkeWandkachel {

  public RechteWandkachel(int pX, int pY, Color dieseFaerbung, int breite, int hoehe,
                          int xf, int yf, double mu, double weite) {
    super(pX, pY, dieseFaerbung, breite, hoehe, xf, yf, mu, weite);
  }
}
