/*
 * Builds a back wall tile at an even x and odd y, facing Doro; LinkeWandkachel lays it out across
 * column x/2, and its colour fades from its left to its right end.
 */
import java.awt.Color;

/**
 * Kachel für eine Wand, die Doro gegenübersteht.
 */
public class HintereWandkachel extends LinkeWandkachel {

  public HintereWandkachel(int pX, int pY, Color dieseFaerbung, int breite, int hoehe,
                           int xf, int yf, double mu, double weite) {
    super(pX, pY, dieseFaerbung, breite, hoehe, xf, yf, mu, weite);
  }
}
