/**
 * Callback registered with the Leinwand for its size.
 */
public interface LeinwandBeobachter {
    void aktualisiereLeinwandmasse();
}
