/*
 * Declares an empty public class with no fields or methods.
 */
package mellero.monish.pokayoke.Presenter;

public class MyAccountingPeriod {

}
