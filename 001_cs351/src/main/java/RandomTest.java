/*
 * Runs randomized comparison tests of Coin.Purse against ReferencePurse through
 * AbstractRandomTest. Each step picks a random command, which the framework applies to both
 * objects so their results can be compared. Coins are registered as a separate mutable class, so
 * commands can pass an existing coin to either purse by index.
 */
import edu.raldalor.cs.random.AbstractRandomTest;
import edu.raldalor.cs.random.Command;
import edu.raldalor.cs351.Coin;
import edu.raldalor.cs351.test.ReferencePurse;

import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RandomTest extends AbstractRandomTest<ReferencePurse,Coin.Purse> {

	private static final int DEFAULT_MAX_TEST_LENGTH=1000;
	// will try this many tests
	private static final int MAX_TESTS=1000000;

	/**
	 * The framework tracks created coins here, and coinClass.size() bounds the coin index chosen
	 * for the add commands.
	 */
	private final RegisteredClass<Coin,Coin> coinClass =
			super.registerMutableClass(Coin.class, Coin.class, "Coin", "c");
	
	public RandomTest() {
		super(ReferencePurse.class, Coin.Purse.class, "Coin.Purse", "p",
				MAX_TESTS, DEFAULT_MAX_TEST_LENGTH);
	}

	private Command<?> newPurseCommand = newCommand();
	private Function<Float,Command<?>> newCoinCommand = create(coinClass,v->new Coin(v));

	private Function<Integer,Command<?>> sizeCommand = build(lift(ReferencePurse::size),lift((Function<Coin.Purse,Integer>)Coin.Purse::size),"size");
	private BiFunction<Integer,Integer,Command<?>> addAfterCommand =
			build(lift((BiConsumer<ReferencePurse,Coin>) ReferencePurse::addAfter),
					lift((BiConsumer<Coin.Purse,Coin>) Coin.Purse::addAfter),
					coinClass, "addAfter");
	private BiFunction<Integer,Integer,Command<?>> addBeforeCommand =
			build(lift((BiConsumer<ReferencePurse,Coin>) ReferencePurse::addBefore),
					lift((BiConsumer<Coin.Purse,Coin>) Coin.Purse::addBefore),
					coinClass, "addBefore");
	private Function<Integer,Command<?>> iteratorCommand =
			build(lift((ReferencePurse p) -> { p.iterator(); }),
					lift((Coin.Purse p) -> { p.iterator(); }),
					"iterator");
	private Function<Integer,Command<?>> hasNextCommand = build(lift(ReferencePurse::hasNext),lift((Function<Coin.Purse,Boolean>)Coin.Purse::hasNext),"hasNext");
	/**
	 * next returns a coin, so its result is registered through coinClass and can later be added to
	 * a purse.
	 */
	private Function<Integer,Command<?>> nextCommand = build(lift(coinClass,ReferencePurse::next),lift(coinClass,(Function<Coin.Purse,Coin>)Coin.Purse::next),"next");
	
	@Override
	protected Command<?> randomCommand(Random r) {
		int n = mainClass.size();
		if (n == 0) return newPurseCommand;
		int ci = coinClass.size();
		int w = r.nextInt(n);
		// The 17 outcomes weight the choice: 0 makes a purse, 1 iterator, 2-3 addAfter, 4-5
		// addBefore, 6-7 a new coin, 8-9 size, 10-13 hasNext and 14-16 next.
		int random = r.nextInt(17);
		
		switch(random) {
		case 1:
			return iteratorCommand.apply(w);
		case 2:
		case 3:
			// With no coins, this falls into the next case, whose check also fails, so control
			// breaks out to coin creation.
			if(ci > 0)
				return addAfterCommand.apply(w, r.nextInt(ci));
		case 4:
		case 5:
			if(ci > 0)
				return addBeforeCommand.apply(w, r.nextInt(ci));
			break;
		case 6:
		case 7:
			break;
		case 8:
		case 9:
			return sizeCommand.apply(w);
		case 10:
		case 11:
		case 12:
		case 13:
			return hasNextCommand.apply(w);
		case 14:
		case 15:
		case 16:
			return nextCommand.apply(w);
		default:
			return newPurseCommand;
		}
		
		// otherwise make a new coin
		return newCoinCommand.apply(0.0f + r.nextInt(100));
	}

	@Override
	public void clear() {
		super.clear();
		// Ownership is static across all reference purses, so without this reset a coin from an
		// earlier test would be rejected as already owned.
		ReferencePurse.clearAll();
	}
	
	@Override
	protected void printImports() {
		System.out.println("import edu.raldalor.cs351.Coin;\n");
		super.printImports();
	}
	
    /**
     * @param args unused
     */
    public static void main(String[] args) {
        RandomTest test = new RandomTest();
        test.run();
    }

}
