package mellero.monish.pokayoke.Model;

/**
 * The body of a check-list post. PokaYokeListActivity creates one and sends nothing in it yet.
 */
public class PostCheckList {
}
