/*
 * Holds the labyrinth grid, Doro's position and heading and the number of treasures still to
 * collect, and turns every command into a freshly rebuilt view that is centred on Doro and rotated
 * to her heading. Commands change the grid or the heading and then call erstelleAnsicht, which
 * refills ansicht and notifies the position observers; moves and turns also call pruefeSpielende
 * afterwards. Treasure observers are told whenever schaetze changes: on a pickup, after a load,
 * and once when the count drops to -1 to signal the end. Every read that may fall outside the
 * array goes through gibLabyrinthinhalt, which surrounds the grid with a ring of wall. Until
 * ladeLabyrinth runs, all commands act on the 1 x 1 minimal grid.
 */
import java.io.File;
import java.util.ArrayList;

/** This class implements the model of the dickwandiges game.
 * It represents the dickwandiges world with its state.
 */
public class DickwandigesLabyrinth implements LabyrinthModel {
    /** Constant representing a wall. */
    private final char WAND = '#';
    
    /** Constant representing an empty space. */
    private final char LEERRAUM = '.';
    
    /** Constant representing the entrance. */
    private final char EINGANG = '@';
    
    /** Constant representing one of the treasures. */
    private final char SCHATZ = '$';
    
    /** Constant representing the mark that shows to the north. */
    private final char MARKENORD = '^';
    
    /** Constant representing the mark that shows to the west. */
    private final char MARKEWEST = '<';
    
    /** Constant representing the mark that shows to the south. */
    private final char MARKESUED = 'v';
    
    /** Constant representing the mark that shows to the east. */
    private final char MARKEOST = '>';
    
    /** The two-dimensional array that stores the labyrinth objects. */
    private char[][] labyrinth;
    /** The minimal labyrinth is a labyrinth that has 1 x 1 dimensions and Doro standing on it
     * and shows nothing. Can be used if the loading process is not successful. */
    private final char[][] minimalLabyrinth = {{EINGANG}};
    /** The width of the current labyrinth. */
    private int breite = 1;
    /** The height of the current labyrinth. */
    private int hoehe = 1;
    
    /** The two-dimensional array that stores the labyrinth view that Doro sees. */
    private char[][] ansicht;
    /** The height and width of the labyrinth snippet that Doro sees. */
    private int seitenlaenge;
    
    /** The x-coordinate of Doro. */
    private int positionX;
    /** The y-coordinate of Doro. */
    private int positionY;
    /** The object that tells where Doro is heading to at this very moment. */
    private Himmelsrichtung blickrichtung;
    
    /** The labyrinth's number of treasures. */
    private int schaetze;
    
    /** A list of all the labyrinth position observers. */
    private ArrayList<PositionsBeobachter> positionsBeobachter;
    /** A list of all the treasure observers. */
    private ArrayList<SchatzBeobachter> schatzBeobachter;
    
    /** @postcondition Constructor for objects of class DickwandigesLabyrinth with visibility that has the same width and height. */
    public DickwandigesLabyrinth(int dieseSeitenlaenge) {
        // Doro starts at (0,0), the single '@' cell of the minimal grid, which matches the initial
        // breite and hoehe of 1.
        labyrinth = minimalLabyrinth;
        positionX = 0;
        positionY = 0;
        blickrichtung = Himmelsrichtung.NORD;
        schaetze = 0;
        
        seitenlaenge = dieseSeitenlaenge;
        // Side length 4s+1: cells sit at even indices 0..4s, so 2s+1 cells per axis, and the odd
        // indices between them hold wall edges. For s = 2 the array is 9 x 9, shows 5 x 5 cells,
        // and Doro sits at [4][4]. Until the first erstelleAnsicht every entry is the char 0.
        ansicht = new char[4 * seitenlaenge + 1][4 * seitenlaenge + 1];
        
        positionsBeobachter = new ArrayList<PositionsBeobachter>();
        schatzBeobachter = new ArrayList<SchatzBeobachter>();
    }
    
    /** @precondition A moving forward is possible at the moment (or istFrei = true for example).
     *  @postcondition Doro moves one square in her current looking direction.
     *  @postcondition The labyrinth view is updated.
     *  @postcondition All labyrinth position observers are notified about the change of the view.
     */
    @Override
    public void gehe() {
        // NORD raises y and SUED lowers it, while WEST and OST change x. Walls are not checked
        // here, so the caller has to ask istFrei first.
        switch (blickrichtung) {
            case NORD:
                positionY += 1;
                break;
            
            case WEST:
                positionX -= 1;
                break;
            
            case SUED:
                positionY -= 1;
                break;
            
            case OST:
                positionX += 1;
                break;
        }
        
        // Reading through gibLabyrinthinhalt keeps this safe on the outer ring. A treasure can
        // only lie inside the array, so the write below stays in bounds, and clearing the cell
        // means each treasure is counted only once.
        if (SCHATZ == gibLabyrinthinhalt(positionX, positionY)) {
            labyrinth[positionX][positionY] = LEERRAUM;
            schaetze -= 1;
            
            benachrichtigeSchatzBeobachter();
        }
        
        // The view is rebuilt before the end check, so position observers see the final square
        // before treasure observers get the end signal.
        erstelleAnsicht();
        pruefeSpielende();
    }
    
    /** @return True if the part of the labyrinth that Doro faces is not a wall.
     */
    @Override
    public boolean istFrei() {
        // WAND is only a starting value; every heading overwrites it. Neighbours off the grid come
        // from gibLabyrinthinhalt, and the ring around the grid reads as wall, so a step allowed
        // by this check never leaves the grid.
        char kachelVorMir = WAND;
        
        switch (blickrichtung) {
            case NORD:
                kachelVorMir = gibLabyrinthinhalt(positionX, positionY + 1);
                break;
            
            case WEST:
                kachelVorMir = gibLabyrinthinhalt(positionX - 1, positionY);
                break;
            
            case SUED:
                kachelVorMir = gibLabyrinthinhalt(positionX, positionY - 1);
                break;
            
            case OST:
                kachelVorMir = gibLabyrinthinhalt(positionX + 1, positionY);
                break;
        }
        
        return !(WAND == kachelVorMir);
    }
    
    /** @postcondition Doro rotates 90 degree to the left at her current location and looks into a different direction.
     *  @postcondition The labyrinth view is updated.
     *  @postcondition All labyrinth position observers are notified about the change of the view.
     */
    @Override
    public void dreheNachLinks() {
        // A quarter turn in the order NORD, WEST, SUED, OST, then back to NORD; four calls restore
        // the original heading.
        switch (blickrichtung) {
            case NORD:
                blickrichtung = Himmelsrichtung.WEST;
                break;
            
            case WEST:
                blickrichtung = Himmelsrichtung.SUED;
                break;
            
            case SUED:
                blickrichtung = Himmelsrichtung.OST;
                break;
            
            case OST:
                blickrichtung = Himmelsrichtung.NORD;
                break;
        }
        
        // Turning also runs the end check, so turning while standing on the entrance with no
        // treasures left ends the game.
        erstelleAnsicht();
        pruefeSpielende();
    }
    
    /** @postcondition Doro rotates 90 degree to the right at her current location and looks into a different direction.
     *  @postcondition The labyrinth view is updated.
     *  @postcondition All labyrinth position observers are notified about the change of the view.
     */
    @Override
    public void dreheNachRechts() {
        // Same cycle as dreheNachLinks, run backwards; one call of each leaves the heading
        // unchanged.
        switch (blickrichtung) {
            case NORD:
                blickrichtung = Himmelsrichtung.OST;
                break;
            
            case WEST:
                blickrichtung = Himmelsrichtung.NORD;
                break;
            
            case SUED:
                blickrichtung = Himmelsrichtung.WEST;
                break;
            
            case OST:
                blickrichtung = Himmelsrichtung.SUED;
                break;
        }
        
        erstelleAnsicht();
        pruefeSpielende();
    }
    
    /** @postcondition Doro sets a mark on the square where she is standing upon. (However, this is not possible on the start square.)
     *  @postcondition The labyrinth view is updated.
     *  @postcondition All labyrinth position observers are notified about the change of the view.
     */
    @Override
    public void setzeMarke() {
        // The entrance cell is never overwritten, so pruefeSpielende can still find '@' there. The
        // mark points opposite to the heading (facing NORD stores 'v'), which is exactly what
        // istMarke looks for when facing the same way. No end check runs here.
        if (!(EINGANG == labyrinth[positionX][positionY])) {
            switch (blickrichtung) {
                case NORD:
                    labyrinth[positionX][positionY] = MARKESUED;
                    break;
                
                case WEST:
                    labyrinth[positionX][positionY] = MARKEOST;
                    break;

                case SUED:
                    labyrinth[positionX][positionY] = MARKENORD;
                    break;
                
                case OST:
                    labyrinth[positionX][positionY] = MARKEWEST;
                    break;
            }
            
            // The view is rebuilt, and observers notified, only when the square actually changed.
            erstelleAnsicht();
        }
    }
    
    /** @postcondition Doro removes a mark if one is there on the square where she is standing upon.
     *  @postcondition The labyrinth view is updated.
     *  @postcondition All labyrinth position observers are notified about the change of the view.
     */
    @Override
    public void loescheMarke() {
        // Whatever else lies under Doro is a mark, because gehe clears a treasure the moment she
        // arrives on it.
        if (!(LEERRAUM == labyrinth[positionX][positionY]) && !(EINGANG == labyrinth[positionX][positionY])) {
            labyrinth[positionX][positionY] = LEERRAUM;
            
            erstelleAnsicht();
        }
    }
    
    /** @return True if a mark lies on the square where Doro is standing that show in the direction she is currently looking to. (The direction of the mark is important)
     */
    @Override
    public boolean istMarke() {
        // True only for the mark that setzeMarke would write facing this way: a mark set while
        // facing WEST ('>') is found again only while facing WEST.
        boolean ausgabe = false;
        
        switch (blickrichtung) {
            case NORD:
                ausgabe = MARKESUED == labyrinth[positionX][positionY];
                break;
            
            case WEST:
                ausgabe = MARKEOST == labyrinth[positionX][positionY];
                break;
            
            case SUED:
                ausgabe = MARKENORD == labyrinth[positionX][positionY];
                break;
            
            case OST:
                ausgabe = MARKEWEST == labyrinth[positionX][positionY];
                break;
        }
        
        return ausgabe;
    }
    
    /** @param labyrinthDatei The file of the labyrinth to be loaded.
     *  @postcondition If the loading process is not successful, the minimal labyrinth is used.
     *  @postcondition The labyrinth view is updated.
     *  @postcondition All treasure observers are notified about the change of the amount of treasures.
     *  @postcondition All labyrinth position observers are notified about the change of the view.
     */
    @Override
    public void ladeLabyrinth(File labyrinthDatei) {
        // A null result from the reader falls back to the minimal grid. breite is taken from row
        // 0, so every row is expected to have that length.
        labyrinth = Datenleser.gibDatenleser().lies(labyrinthDatei);
        
        if (null == labyrinth) {
            labyrinth = minimalLabyrinth;
        }
        hoehe = labyrinth.length;
        breite = labyrinth[0].length;
        // The scan counts treasures and takes the position of the '@' cell; if there are several,
        // the last one in row order wins.
        positionX = -1;
        positionY = -1;
        schaetze = 0;
        for (int x = 0; x < hoehe; x++) {
            for (int y = 0; y < breite; y++) {
                switch (labyrinth[x][y]) {
                    case SCHATZ:
                        schaetze += 1;
                        break;
                    
                    case EINGANG:
                        positionX = x;
                        positionY = y;
                        break;
                }
            }
        }
        
        // The starting heading is the first open side in the order NORD, WEST, SUED; OST is chosen
        // as the fallback without checking it.
        if (WAND != gibLabyrinthinhalt(positionX, positionY + 1)) {
            blickrichtung = Himmelsrichtung.NORD;
        } else if (WAND != gibLabyrinthinhalt(positionX - 1, positionY)) {
            blickrichtung = Himmelsrichtung.WEST;
        } else if (WAND != gibLabyrinthinhalt(positionX, positionY - 1)) {
            blickrichtung = Himmelsrichtung.SUED;
        } else {
            blickrichtung = Himmelsrichtung.OST;
        }
        
        // pruefeSpielende is not called after a load, so a labyrinth without treasures does not
        // end the moment it is loaded.
        erstelleAnsicht();
        benachrichtigeSchatzBeobachter();
    }
    
    /** @return The height and width of the labyrinth snippet.
     */
    @Override
    public int gibSeitenlaenge() {
        return seitenlaenge;
    }
    
    /** @return A two-dimensional array of characters that stores the labyrinth view (that Doro sees).
     */
    @Override
    public char[][] gibLabyrinthansicht() {
        // Returns the array itself, which erstelleAnsicht rewrites in place, so a holder of it
        // always sees the latest view.
        return ansicht;
    }
    
    /** @return The number of treasures in the labyrinth.
     */
    @Override
    public int gibSchatzzahl() {
        // Becomes -1 once the game has ended.
        return schaetze;
    }
    
    /** @param b A labyrinth model observer.
     *  @postcondition @param b is notified when the labyrinth view is updated.
     */
    @Override
    public void speichereAlsBeobachter(PositionsBeobachter b) {
        // Duplicates are kept, so an observer added twice is notified twice.
        positionsBeobachter.add(b);
    }
    
    /** @param b A treasure observer.
     *  @postcondition @param b is notified when there is a change to the amount of labyrinth's treasures.
     */
    @Override
    public void speichereAlsBeobachter(SchatzBeobachter b) {
        schatzBeobachter.add(b);
    }
    
    /** @param b A labyrinth model observer.
     *  @postcondition @param b is no longer notified when the labyrinth view is updated.
     */
    @Override
    public void loescheAlsBeobachter(PositionsBeobachter b) {
        // ArrayList.remove drops only the first matching entry and does nothing if the observer is
        // absent.
        positionsBeobachter.remove(b);
    }
    
    /** @param b A treasure observer.
     *  @postcondition @param b is no longer notified when there is a change to the amount of labyrinth's treasures.
     */
    @Override
    public void loescheAlsBeobachter(SchatzBeobachter b) {
        schatzBeobachter.remove(b);
    }
    
    /** Updates the labyrinth view array.
     * @postcondition The labyrinth view is updated.
     * @postcondition All labyrinth position observers are notified about the change of the view.
     */
    private void erstelleAnsicht() {        
        // Everything is reset first, because setzeWand toggles instead of setting, and the loop
        // below writes a cell only for walls, treasures, marks and the entrance.
        for (int i = 0; i <= 4 * seitenlaenge; i++) {
            for (int j = 0; j <= 4 * seitenlaenge; j++) {
                ansicht[i][j] = LEERRAUM;
            }
        }
        
        // u runs from -s to s along the outer loop and v along the inner loop; index turns them
        // into array positions, with -s mapping to 4s and s mapping to 0.
        int u = -seitenlaenge;
        int x1, x2, dx, y1, y2, dy;
        
        // Each heading picks its ranges and steps so that the tile in front of Doro always lands
        // in the same view cell. With s = 2, Doro at (5,3) facing WEST, the outer loop walks grid
        // y from 1 to 5 and the inner loop walks grid x from 7 down to 3. The tile ahead, (4,3),
        // gets u=0 and v=1, so it lands at ansicht[4][2], just as (5,4) does when facing NORD.
        switch (blickrichtung) {
            case NORD:
                x1 = positionX - seitenlaenge;
                x2 = positionX + seitenlaenge;
                dx = 1;
                y1 = positionY - seitenlaenge;
                y2 = positionY + seitenlaenge;
                dy = 1;
                break;
                
            case WEST:
                x1 = positionY - seitenlaenge;
                x2 = positionY + seitenlaenge;
                dx = 1;
                y1 = positionX + seitenlaenge;
                y2 = positionX - seitenlaenge;
                dy = -1;
                break;
                
            case SUED:
                x1 = positionX + seitenlaenge;
                x2 = positionX - seitenlaenge;
                dx = -1;
                y1 = positionY + seitenlaenge;
                y2 = positionY - seitenlaenge;
                dy = -1;
                break;
                
            default:
                x1 = positionY + seitenlaenge;
                x2 = positionY - seitenlaenge;
                dx = -1;
                y1 = positionX - seitenlaenge;
                y2 = positionX + seitenlaenge;
                dy = 1;
                break;
        }
        
        // Comparing with != against x2+dx ends the loop in either direction; for example, with dx
        // = -1 running from 7 to 3 it stops at 2.
        for (int x = x1; x != (x2 + dx); x += dx) {
            int v = -seitenlaenge;
            
            for (int y = y1; y != (y2 + dy); y += dy) {
                char inhalt = WAND;
            
                // For WEST and OST the outer variable walks the grid's y axis, so the arguments
                // are swapped.
                switch (blickrichtung) {
                    case NORD:
                    case SUED:
                        inhalt = gibLabyrinthinhalt(x, y);
                        break;
                
                    case WEST:
                    case OST:
                        inhalt = gibLabyrinthinhalt(y, x);
                        break;
                }
                
                // A wall cell toggles its four surrounding edges. An edge shared by two walls is
                // toggled twice and ends blank, so only edges between wall and open cells are
                // drawn, and the wall cell itself stays '.'. Empty cells write nothing.
                switch (inhalt) {
                    case WAND:
                        setzeWand(index(u) + 1, index(v));
                        setzeWand(index(u), index(v) + 1);
                        setzeWand(index(u) - 1, index(v));
                        setzeWand(index(u), index(v) - 1);
                        break;
                    
                    case SCHATZ:
                        ansicht[index(u)][index(v)] = SCHATZ;
                        break;
                    
                    // Marks are turned together with the view: facing NORD they keep their
                    // direction, facing SUED they are reversed, and facing WEST a north mark
                    // appears as '>'.
                    case MARKENORD:
                        switch (blickrichtung) {
                            case NORD:
                                ansicht[index(u)][index(v)] = MARKENORD;
                                break;
                            
                            case WEST:
                                ansicht[index(u)][index(v)] = MARKEOST;
                                break;
                            
                            case SUED:
                                ansicht[index(u)][index(v)] = MARKESUED;
                                break;
                            
                            case OST:
                                ansicht[index(u)][index(v)] = MARKEWEST;
                                break;
                        }
                        break;
                    
                    case MARKEWEST:
                        switch (blickrichtung) {
                            case NORD:
                                ansicht[index(u)][index(v)] = MARKEWEST;
                                break;
                            
                            case WEST:
                                ansicht[index(u)][index(v)] = MARKENORD;
                                break;
                            
                            case SUED:
                                ansicht[index(u)][index(v)] = MARKEOST;
                                break;
                            
                            case OST:
                                ansicht[index(u)][index(v)] = MARKESUED;
                                break;
                        }
                        break;
                    
                    case MARKESUED:
                        switch (blickrichtung) {
                            case NORD:
                                ansicht[index(u)][index(v)] = MARKESUED;
                                break;
                            
                            case WEST:
                                ansicht[index(u)][index(v)] = MARKEWEST;
                                break;
                            
                            case SUED:
                                ansicht[index(u)][index(v)] = MARKENORD;
                                break;
                            
                            case OST:
                                ansicht[index(u)][index(v)] = MARKEOST;
                                break;
                        }
                        break;
                    
                    case MARKEOST:
                        switch (blickrichtung) {
                            case NORD:
                                ansicht[index(u)][index(v)] = MARKEOST;
                                break;
                            
                            case WEST:
                                ansicht[index(u)][index(v)] = MARKESUED;
                                break;
                            
                            case SUED:
                                ansicht[index(u)][index(v)] = MARKEWEST;
                                break;
                            
                            case OST:
                                ansicht[index(u)][index(v)] = MARKENORD;
                                break;
                        }
                        break;
                    
                    // The entrance is copied unchanged.
                    case EINGANG:
                        ansicht[index(u)][index(v)] = EINGANG;
                        break;
                }
                
                v += 1;
            }
            
            u += 1;
        }
        
        // Observers are notified only after the whole array has been refilled.
        benachrichtigePositionsBeobachter();
    }
    
    /** @postcondition If Doro stands on the entrance square and has collected all treasures, the game is over
     *  (the number of treasures becomes negative and all treasure observers are notified).
     */
    private void pruefeSpielende() {
        // -1 serves as the end signal. schaetze only ever falls and ladeLabyrinth resets it, so
        // this fires at most once per loaded labyrinth.
        if ((EINGANG == gibLabyrinthinhalt(positionX, positionY)) && (0 == schaetze)) {
            schaetze -= 1;
            
            benachrichtigeSchatzBeobachter();
        }
    }
    
    /** @return The content of the labyrinth at the given coordinate. Outside the grid, the ring directly
     *          next to it is wall and everything farther out is empty space.
     *  @param x The x-coordinate of the square of interest.
     *  @param y The y-coordinate of the square of interest.
     */
    private char gibLabyrinthinhalt(int x, int y) {
        // Example with hoehe=3 and breite=4: (1,2) reads the grid, (-1,2) and (3,0) give WAND,
        // while the corner (-1,-1) and the far cell (5,0) give LEERRAUM.
        if ((0 <= x) && (x < hoehe)) {
            if ((0 <= y) && (y < breite)) {
                return labyrinth[x][y];
            } else if ((-1 == y) || (breite == y)) {
                return WAND;
            } else {
                return LEERRAUM;
            }
        } else if ((-1 == x) || (hoehe == x)) {
            if ((0 <= y) && (y < breite)) {
                return WAND;
            } else {
                return LEERRAUM;
            }
        } else {
            return LEERRAUM;
        }
    }
    
    /** @return The array index for given labyrinth view coordinate.
     *  @param k The coordinate.
     */
    private int index(int k) {
        // For s = 2: k=-2 gives 8, k=0 gives 4 and k=2 gives 0, so larger offsets move towards
        // index 0.
        return (2 * seitenlaenge - 2 * k);
    }
    
    /** @postcondition If the position lies inside the view, the piece of wall there is toggled.
     *  @param i The x-coordinate of the square of interest.
     *  @param j The y-coordinate of the square of interest.
     */
    private void setzeWand(int i, int j) {
        // Edges that fall outside 0..4s, such as the outer edge of a cell on the view border at
        // index -1 or 4s+1, are skipped.
        if ((0 <= Math.min(i, j)) && (Math.max(i, j) <= 4 * seitenlaenge)) {
            if (!(WAND == ansicht[i][j])) {
                ansicht[i][j] = WAND;
            } else {
                ansicht[i][j] = LEERRAUM;
            }
        }
    }
    
    /** @postcondition All labyrinth position observers are notified about the change of the view.
     */
    private void benachrichtigePositionsBeobachter() {
        // Observers are called in the order they were registered.
        for (PositionsBeobachter b : positionsBeobachter) {
            b.aktualisiereLabyrinthansicht();
        }
    }
    
    /** @postcondition All treasure observers are notified about the change of the amount of treasures.
     */
    private void benachrichtigeSchatzBeobachter() {
        // Observers read the new value through gibSchatzzahl; nothing is passed along.
        for (SchatzBeobachter b : schatzBeobachter) {
            b.aktualisiereSchatzzahl();
        }
    }
    
    /** An enumeration type whose objects are used to save the direction where Doro is heading. */
    private enum Himmelsrichtung {NORD, WEST, SUED, OST};
}
