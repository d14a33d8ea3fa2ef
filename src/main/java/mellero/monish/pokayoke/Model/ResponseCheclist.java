package mellero.monish.pokayoke.Model;

/**
 * One answered check of a check list. PokaYokeListActivity keeps an empty list of them.
 */
public class ResponseCheclist {
}
