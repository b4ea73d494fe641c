/*
 * Base type for a picture element of the drawn labyrinth: it holds the grid position, the color,
 * the distances to Doro and the parameters of a color gradient, and hands visibility over to its
 * Vieleck polygon. This class never assigns abstand, euklidischerAbstand, P, Q, dP, dQ or
 * zyklisch. erzeugeBildfaerbung and Kachelvergleicher read them, so they need values before those
 * are used. erzeugeBildfaerbung turns the base color into a GradientPaint whose two end colors are
 * faded according to the distances dP and dQ.
 */
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Point;

/** This class is an abstract class. It represents a picture element.
 * It represents a labyrinth object as picture.
 */
public abstract class Kachel {
    /** The polygon that is drawn that represents this picture element. */
    protected Vieleck bild = new Vieleck();
    
    /** The color of the object. */
    protected Color faerbung;
    
    /** The x-coordinate of the object. */
    protected int positionX;
    
    /** The y-coordinate of the object. */
    protected int positionY;
    
    /** The non-Euclidean distance to Doro. */
    protected int abstand;
    
    /** The Euclidean distance to Doro. */
    protected double euklidischerAbstand;
    
    /** The Euclidean distance that Doro can see. */
    protected double hellsichtweite;
    
    /** The point where the gradient of the color starts. */
    protected Point P;
    
    /** The point where the gradient of the color ends. */
    protected Point Q;
    
    /** The distance at the start point of the gradient. */
    protected double dP;
    
    /** The distance at the end point of the gradient. */
    protected double dQ;
    
    /** A boolean that tells whether or not the gradient paint is cyclic. (see java.awt.GradientPaint for details) */
    protected boolean zyklisch;
    
    /** @postcondition Constructor for the abstract class Kachel
     */
    public Kachel(int x, int y, Color dieseFaerbung, int breite, int hoehe, int xf, int yf, double mu, double weite) {
        positionX = x;
        positionY = y;
        faerbung = dieseFaerbung;
        hellsichtweite = weite;
    }
    
    /** @postcondition Makes this object visible. */
    public void macheSichtbar() {
        // Visibility is handled entirely by bild.
        bild.macheSichtbar();
    }
    
    /** @postcondition Makes this object invisible. */
    public void macheUnsichtbar() {
        bild.macheUnsichtbar();
    }
    
    /** Changes several data for this object at a time. */
    public abstract void aendereLeinwanddaten(Color farbe, int breite, int hoehe, int xf, int yf, double mu, double weite);
    
    /** @return The x-coordinate of the object.
     */
    public int gibX() {
        return positionX;
    }
    
    /** @return The y-coordinate of the object.
     */
    public int gibY() {
        return positionY;
    }
    
    /** @return The non-Euclidean distance to Doro.
     */
    public int gibAbstand() {
        return abstand;
    }
    
    /** @postcondition Returns the Euclidean distance to Doro.
     */
    public double gibEuklidischenAbstand() {
        return euklidischerAbstand;
    }
    
    /** @return Whether or not this object is a wall square.
     */
    public abstract boolean istWandkachel();
    
    /** @return Whether or not this object is a mark.
     */
    public boolean istMarke() {
        // The default is false; Kachelvergleicher relies on this to place marks ahead of other
        // tiles at equal distance.
        return false;
    }
    
    /** @param farbe The color to change to.
     *  @param distanz The distance to Doro.
     *  @return A color that is the same color or a farther seen color depending on @param distanz.
     */
    private Color erzeugeFernenFarbton(Color farbe, double distanz) {
        // The factor falls with the square of the distance: with hellsichtweite 3, distance 6
        // gives 1 and distance 12 gives 0.25.
        double faktor = Math.pow((2 * hellsichtweite / distanz), 2);
        
        int rot = (int) Math.round(farbe.getRed() * faktor);
        int gruen = (int) Math.round(farbe.getGreen() * faktor);
        int blau = (int) Math.round(farbe.getBlue() * faktor);
        
        // Because 1 is added to each channel, betrag is at least round(sqrt(3)) = 2, so the
        // division below never divides by zero. Example: (200,100,40) at factor 0.25 becomes
        // (50,25,10); betrag = 229 and ueberschuss = 680, so 2 is added to each channel, giving
        // (52,27,12).
        int betrag = (int) Math.round(Math.sqrt(Math.pow(1 + farbe.getRed(), 2) + Math.pow(1 + farbe.getGreen(), 2) + Math.pow(1 + farbe.getBlue(), 2)));
        int ueberschuss = Math.abs(rot - 255) + Math.abs(gruen - 255) + Math.abs(blau - 255);
            
        // Math.min caps channels that a factor above 1 (distance below 2 times hellsichtweite)
        // pushes past 255.
        return new Color(Math.min(rot + (ueberschuss / betrag), 255), Math.min(gruen + (ueberschuss / betrag), 255), Math.min(blau + (ueberschuss / betrag), 255));
    }
    
    /** @postcondition Returns a gradient paint that consists of different colors that stem from this object's color.
     *   With this, it is possible to give the picture a clear idea of that this picture is a field.
     *   For details visit java.awt.GradientPaint's documentation. @see java.awt.GradientPaint
     */
    protected GradientPaint erzeugeBildfaerbung() {
        // Both end colors come from the same base color and differ only by distance.
        return new GradientPaint(P, erzeugeFernenFarbton(faerbung, dP), Q, erzeugeFernenFarbton(faerbung, dQ), zyklisch);
    }
}
