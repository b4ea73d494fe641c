/*
 * Renders the maze as a perspective view on the shared Leinwand canvas. It builds one tile in
 * advance for every floor, ceiling, mark and wall position within reach. The model hands over a
 * new view grid through aktualisiereLabyrinthansicht, and each update runs three steps in order.
 * ermittleZeichenelemente picks the tiles to show from the grid characters, faerbeNeu pushes
 * colour and geometry to every tile, and zeichneNeu hides the old selection, shows the new one and
 * repaints. The setters and a canvas resize reuse the last two steps, so geometry and colour reach
 * the tiles only through faerbeNeu.
 */
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;

public class Labyrinth3DDarstellung implements PositionsBeobachter, LeinwandBeobachter
{
    /**
     * Characters of the model's view grid that ermittleZeichenelemente and faerbeNeu match.
     */
    private final char WAND         = '#';
    private final char LEERRAUM     = '.';
    private final char EINGANG      = '@';
    private final char SCHATZ       = '$';
    private final char MARKEVORWAERTS  = '^';
    private final char MARKELINKS      = '<';
    private final char MARKERUECKWAERTS     = 'v';
    private final char MARKERECHTS      = '>';
    
    LabyrinthModel model;

    /**
     * Canvas size in pixels; both start at groesse and are replaced by the canvas's real size on
     * every resize.
     */
    private int breite;
    private int hoehe;
    
    /**
     * Vanishing point as a fraction of width and height, kept so that a resize can recompute xf
     * and yf in pixels.
     */
    private double xfr;
    private double yfr;

    /**
     * Vanishing point in pixels; it is 0 while the tiles are built, so the tiles get real values
     * only through faerbeNeu.
     */
    private int xf;
    private int yf;
    /**
     * Kept within 0.1..0.5 by setzeHalblaenge.
     */
    private double mu;
    /**
     * Kept within 0.1..maxtiefe by setzeHellsichtweite.
     */
    private double hellsichtweite;

    private Color wandfarbe;
    private Color bodenfarbe;
    private Color deckenfarbe;
    private Color eingangsfarbe;
    private Color schatzfarbe;
    private Color markenfarbe;
    
    /**
     * Addressed as [index(x)][index(y)]; wand holds side walls (odd x, even y) and back walls
     * (even x, odd y) together, since those coordinate sets never overlap.
     */
    private Kachel[][] boden;
    private Kachel[][] decke;
    private Kachel[][] wand;   
    private Marke[][] marke;
    
    /**
     * Read as [index(x)][index(y)] and assumed to be at least 4*maxtiefe+1 by 2*maxtiefe+1;
     * faerbeNeu and zeichneNeu do nothing while it is null.
     */
    private char[][] ansicht;
    
    /**
     * Equal to the model's side length; it fixes x to -2*maxtiefe..2*maxtiefe and y to
     * 0..2*maxtiefe.
     */
    private int maxtiefe;
    
    /**
     * Every tile exactly once, sorted by Kachelvergleicher; auswahl is rebuilt from it in that
     * order.
     */
    private ArrayList<Kachel> vorrat;
    
    /**
     * zeichneNeu hides alteAuswahl before it shows auswahl.
     */
    private ArrayList<Kachel> auswahl;
    private ArrayList<Kachel> alteAuswahl;
    
    public Labyrinth3DDarstellung(LabyrinthModel modell, int groesse)
    {
        model = modell;
        breite = groesse;
        hoehe = groesse;

        // The canvas comes first because the tiles take its size, and registering lets resizes
        // call aktualisiereLeinwandmasse.
        Leinwand.erzeugeLeinwand("Labyrinth3DDarstellung", breite, hoehe, Color.black);
        Leinwand.gibLeinwand().speichereAlsBeobachter(this);
         
        maxtiefe = model.gibSeitenlaenge();
        
        // Example: side length 3 gives 13 by 7 arrays, with x -6..6 going to indices 12..0 and y
        // 0..6 to indices 6..0.
        boden = new Kachel[4 * maxtiefe + 1][2 * maxtiefe + 1];
        decke = new Kachel[4 * maxtiefe + 1][2 * maxtiefe + 1];
        wand = new Kachel[4 * maxtiefe + 1][2 * maxtiefe + 1];
        marke = new Marke[4 * maxtiefe + 1][2 * maxtiefe + 1];
        
        vorrat = new ArrayList<Kachel>();
        auswahl = new ArrayList<Kachel>();
        alteAuswahl = new ArrayList<Kachel>();

        wandfarbe = Color.orange;
        bodenfarbe = Color.lightGray;
        deckenfarbe = Color.gray;
        
        eingangsfarbe = Color.cyan;
        schatzfarbe = Color.yellow;
        markenfarbe = Color.red;

        // Floor, ceiling and mark at each cell centre (even x, even y); side length 3 gives 7
        // times 4, so 28 of each.
        for (int x = -2 * maxtiefe; x <= 2 * maxtiefe; x += 2) {
            for (int y = 0; y <= 2 * maxtiefe; y += 2) {
                boden[index(x)][index(y)] = new Bodenkachel(x, y, bodenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                vorrat.add(boden[index(x)][index(y)]);
                
                decke[index(x)][index(y)] = new Deckenkachel(x, y, deckenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                vorrat.add(decke[index(x)][index(y)]);
                
                marke[index(x)][index(y)] = new Marke(x, y, markenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                vorrat.add(marke[index(x)][index(y)]);
            }
        }

        // Side walls at odd x, mirrored: LinkeWandkachel at -x, RechteWandkachel at +x; side
        // length 3 gives x = 1, 3, 5 and 12 walls per side.
        for (int x = 1; x <= 2 * maxtiefe - 1; x += 2) {
            for (int y = 0; y <= 2 * maxtiefe; y += 2) {
                wand[index(-x)][index(y)] = new LinkeWandkachel(-x, y, wandfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                vorrat.add(wand[index(-x)][index(y)]);
                
                wand[index(x)][index(y)] = new RechteWandkachel(x, y, wandfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                vorrat.add(wand[index(x)][index(y)]);
            }
        }
        
        // Back walls at even x and odd y; side length 3 gives 7 times 3, so 21.
        for (int x = -2 * maxtiefe; x <= 2 * maxtiefe; x += 2) {
            for (int y = 1; y <= 2 * maxtiefe - 1; y += 2) {
                wand[index(x)][index(y)] = new HintereWandkachel(x, y, wandfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                vorrat.add(wand[index(x)][index(y)]);
            }
        }

        Collections.sort(vorrat, new Kachelvergleicher());

        // Allocated before the setters run so that their faerbeNeu calls take effect; its cells
        // start as the zero character, so until the model sends a grid every cell takes the
        // default case.
        ansicht = new char[4 * maxtiefe + 1][4 * maxtiefe + 1];

        // These three calls give the tiles their first real vanishing point, half length and
        // visibility range, and each one recolours and redraws.
        setzeFluchtpunkt(0.5, 0.5);
        setzeHalblaenge(0.28);
        setzeHellsichtweite(1.0);
        
        // Registered last, so an update from the model always finds the tiles and grids already
        // built.
        model.speichereAlsBeobachter(this);
    }

    public void setzeFluchtpunkt (double xFluchtpunkt, double yFluchtpunkt) {
        xfr = xFluchtpunkt;
        yfr = yFluchtpunkt;
        // Rounded to pixels; 0.5 on a width of 600 gives 300.
        xf = (int) Math.round (xfr * breite);
        yf = (int) Math.round (yfr * hoehe);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeHalblaenge (double halblaenge) {
        // 0.7 becomes 0.5 and 0.05 becomes 0.1.
        if (halblaenge < 0.1) {
            mu = 0.1;
        } else if (halblaenge > 0.5) {
            mu = 0.5;
        } else {
            mu = halblaenge;
        }
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeHellsichtweite (double weite) {
        // With side length 10, 15 becomes 10.
        if (weite < 0.1) {
            hellsichtweite = 0.1;
        } else if (weite > maxtiefe) {
            hellsichtweite = maxtiefe;
        } else {
            hellsichtweite = weite;
        }
         faerbeNeu();
        zeichneNeu();
    }

    public void setzeWandfarbe (int rot, int gruen, int blau) {
        // Color rejects components outside 0..255 with IllegalArgumentException; the field changes
        // first and reaches the tiles only through faerbeNeu.
        wandfarbe = new Color (rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeDeckenfarbe (int rot, int gruen, int blau) {
        deckenfarbe = new Color (rot, gruen, blau);
        faerbeNeu();
       zeichneNeu();
    }
    
    public void setzeBodenfarbe (int rot, int gruen, int blau) {
        bodenfarbe = new Color (rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeEingangsfarbe (int rot, int gruen, int blau) {
        // Used only for cells whose grid character is EINGANG; the treasure colour likewise
        // applies only to SCHATZ cells.
        eingangsfarbe = new Color (rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeSchatzfarbe (int rot, int gruen, int blau) {
        schatzfarbe = new Color (rot, gruen, blau);
       faerbeNeu();
        zeichneNeu();
    }
    
    public void setzeMarkenfarbe (int rot, int gruen, int blau) {
        markenfarbe = new Color (rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }
    
    

    
    // Rechnet eine relative Koordinate (-2*maxtiefe .. 2*maxtiefe) in einen Feldindex um.
    private int index(int k) {
        // With maxtiefe 3: k 6 gives 0, k 0 gives 6, k -6 gives 12.
        return 2 * maxtiefe - k;
    }
    
    private void faerbeNeu() {
        // Every tile is updated, shown or hidden, so a tile shown later already has the current
        // geometry; walls always get wandfarbe.
        if (null != ansicht) {            
            
            for (int x = 1; x <= 2 * maxtiefe - 1; x += 2) {
                for (int y = 0; y <= 2 * maxtiefe; y += 2) {                
                    wand[index(-x)][index(y)].aendereLeinwanddaten(wandfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                    wand[index(x)][index(y)].aendereLeinwanddaten(wandfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                }
            }
            
            for (int x = -2 * maxtiefe; x <= 2 * maxtiefe; x += 2) {
                for (int y = 1; y <= 2 * maxtiefe - 1; y += 2) {
                    wand[index(x)][index(y)].aendereLeinwanddaten(wandfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                }
            }
            
            
            for (int x = -2 * maxtiefe; x <= 2 * maxtiefe; x += 2) {
                for (int y = 0; y <= 2 * maxtiefe; y += 2) {
                    // Entrance and treasure tint floor and ceiling alike; the arrow cases keep the
                    // normal colours and also update the mark tile, which ermittleZeichenelemente
                    // shows only in those cases; any other character, walls included, gets plain
                    // floor and ceiling.
                    switch (ansicht[index(x)][index(y)]) 
                    {
                    case EINGANG:  
                        boden[index(x)][index(y)].aendereLeinwanddaten(eingangsfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(eingangsfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                        break;
                    case SCHATZ: 
                        boden[index(x)][index(y)].aendereLeinwanddaten(schatzfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(schatzfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                        break;
                    case MARKEVORWAERTS:
                        boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite); 
                        decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);                
                        marke[index(x)][index(y)].aendereLeinwanddaten(markenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite, 0, 1);                
                        break;
                    case MARKELINKS:
                        boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite); 
                        decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);                
                        marke[index(x)][index(y)].aendereLeinwanddaten(markenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite, -1, 0);                
                        break;
                    case MARKERUECKWAERTS:
                        boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);                
                        marke[index(x)][index(y)].aendereLeinwanddaten(markenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite, 0, -1);                
                        break;
                    case MARKERECHTS:
                        boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);                
                        marke[index(x)][index(y)].aendereLeinwanddaten(markenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite, 1, 0);                
                        break;
                    default:
                        boden[index(x)][index(y)].aendereLeinwanddaten(bodenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite); 
                        decke[index(x)][index(y)].aendereLeinwanddaten(deckenfarbe, breite, hoehe, xf, yf, mu, hellsichtweite);                
                        break;
                }
                }
            }
        }
    }         

    public void zeichneNeu() {
        if (null != ansicht) {             
            // Hiding comes first, so a tile that is in both lists ends up visible.
            for (Kachel dieseKachel: alteAuswahl) {
                dieseKachel.macheUnsichtbar();
            }

            // Shown from last to first, the reverse of vorrat's sorted order, then repainted once.
            for (int i = auswahl.size() - 1; i >= 0; i--) {
                auswahl.get(i).macheSichtbar();
            }
             Leinwand.gibLeinwand().erneutZeichnen();
        }
    }
    
    public void ermittleZeichenelemente() {
        // The old selection is copied out before auswahl is cleared, so that zeichneNeu can still
        // hide it.
        alteAuswahl.clear();
        for (Kachel dieseKachel:auswahl) {
            alteAuswahl.add(dieseKachel);
        }
        auswahl.clear();
        for (Kachel dieseKachel:vorrat) {
            // Walls show only on WAND cells and marks only on arrow cells, while floor and ceiling
            // tiles are always selected.
            if (dieseKachel.istWandkachel()) {
                if (WAND == ansicht[index(dieseKachel.gibX())][index(dieseKachel.gibY())]) {
                    auswahl.add(dieseKachel);
                }
            } else {
                if (dieseKachel.istMarke()) {
                    switch (ansicht[index(dieseKachel.gibX())][index(dieseKachel.gibY())]) {
                    case MARKEVORWAERTS:
                    case MARKELINKS:
                    case MARKERUECKWAERTS:
                    case MARKERECHTS:
                        auswahl.add(dieseKachel);
                        break;
                    default:
                    }
                } else {                
                    auswahl.add(dieseKachel);
                }
            }
        }
    }
    
    @Override
    public void aktualisiereLabyrinthansicht() {
        // The new grid has to be in place before selection, and selection has to come before
        // zeichneNeu, which hides the previous list.
        ansicht = model.gibLabyrinthansicht();
        ermittleZeichenelemente();
        faerbeNeu();
        zeichneNeu();
    }
    
    @Override
    public void aktualisiereLeinwandmasse() {
        breite = Leinwand.gibLeinwand().gibBreite();
        hoehe = Leinwand.gibLeinwand().gibHoehe();
        ermittleZeichenelemente();
        // Reuses the stored fractions to recompute xf and yf for the new size, then recolours and
        // redraws.
        setzeFluchtpunkt(xfr, yfr);
    }
}
