/*
 * Sorts picture elements by their abstand to Doro, smaller first; on a tie, marks come before
 * other non-wall tiles, and those come before walls.
 */
import java.util.Comparator;

/** This class orders picture objects by their distance to the player.
 * It compares the distances for two objects to the player.
 */
public class Kachelvergleicher implements Comparator<Kachel> {
    @Override
    /** @param ersteKachel An object of the Kachel class.
     *  @param zweiteKachel Another object of the Kachel class.
     *  Compares the distances for two objects to the player.
     *  @return <0 if ersteKachel shall be inserted before zweiteKachel, so that its picture is listed first
     *          =0 if ersteKachel and zweiteKachel have same displayed distances
     *          >0 if zweiteKachel shall be inserted before ersteKachel, so that its picture is listed first
     */
    public int compare(Kachel ersteKachel, Kachel zweiteKachel) {
        int differenz = ersteKachel.gibAbstand() - zweiteKachel.gibAbstand();
        
        // On a tie, a non-wall tile counts -1 and a mark -2 more for the first tile, mirrored for
        // the second: a mark against a wall gives -2, and two plain floor tiles give 0.
        if (0 == differenz) {
            if (!ersteKachel.istWandkachel()) {
                differenz -= 1;

                if (ersteKachel.istMarke()) {
                    differenz -= 1;
                }
            }

            if (!zweiteKachel.istWandkachel()) {
                differenz += 1;

                if (zweiteKachel.istMarke()) {
                    differenz += 1;
                }
            }
        }
        
        return differenz;
    }
}
