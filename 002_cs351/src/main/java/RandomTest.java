/*
 * Runs randomized tests that pair each ReferencePartSeq operation with the matching LinkedPartSeq
 * operation. The AbstractRandomTest base receives both classes, a name, a prefix, a test count and
 * a default maximum sequence length. Random arguments come from an exponential sampler, so small
 * function indices, serial numbers and ranks are common, and out-of-range draws become null.
 * randomCommand chooses an operation by weighted slots and aims it at a random index w below
 * mainClass.size().
 */
import edu.raldalor.cs.random.AbstractRandomTest;
import edu.raldalor.cs.random.Command;
import edu.raldalor.cs.util.TriFunction;
import edu.raldalor.cs351.LinkedPartSeq;
import edu.raldalor.cs351.Part;
import edu.raldalor.cs351.test.ReferencePartSeq;

import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

public class RandomTest extends AbstractRandomTest<ReferencePartSeq,LinkedPartSeq> {
	private final static int MAX_TESTS = 1000000;
	private final static int DEFAULT_MAX_TEST_LENGTH = 1000;

	protected RandomTest() {
		super(ReferencePartSeq.class,
			  LinkedPartSeq.class, "LinkedPartSeq", "ts",
			  MAX_TESTS, DEFAULT_MAX_TEST_LENGTH);
	}

	private double nextExponential(Random r) {
		// -ln(1-U) with U in [0,1) is an exponential sample with mean 1. Using 1-U keeps the log
		// argument in (0,1], so log(0) never occurs.
		return -Math.log(1.0 - r.nextDouble());
	}

	private static final String[] FUNCTIONS = {
		"ARM", "LEG", "HEAD", "ANTENNA", "PANEL", "TAIL", "PORT"
	};
	private static final int PART_SN_MODE = 3;
	private static final int MAX_PART_SN = 25;

	private String randomFunction(Random r) {
		// Truncation gives index i with probability e^-i(1-e^-1): about 63% ARM and 23% LEG. A
		// draw of 7 or more, probability e^-7, yields null.
		int i = (int)nextExponential(r);
		if (i >= FUNCTIONS.length) return null;
		return FUNCTIONS[i];
	}

	protected Part randomPart(Random r) {
		// Scaling gives mean 3, so a sample of 1.4 becomes "RSN 4". A sample of at least 26/3
		// gives sn of 26 or more, which returns a null part.
		int sn = (int)(PART_SN_MODE * nextExponential(r));
		if (sn > MAX_PART_SN) return null;
		return new Part("RSN "+sn);
	}

	protected Integer randomInteger(Random r) {
		// Truncating the sample keeps ranks non-negative and mostly 0 or 1.
		return (int)nextExponential(r);
	}

	@Override
	public String toString(Object x) {
		if (x instanceof Part) {
			Part p = (Part)x;
			// Renders a part as a constructor call so that printed tests can rebuild it.
			return "new Part("+toString(p.getSerial())+")";
		} else {
			return super.toString(x);
		}
	}

	private Command<?> newCommand = newCommand();
	/**
	 * The casts fix each method reference's functional type so that lift gets the intended arity
	 * and result type. The Integer argument of each built command is the index w.
	 */
	private TriFunction<Integer,String,Part,Command<?>> addPartCommand = 
	    build(lift((TriFunction<ReferencePartSeq,String,Part,Boolean>) ReferencePartSeq::addPart),lift((TriFunction<LinkedPartSeq,String,Part,Boolean>) LinkedPartSeq::addPart),"addPart");

	private TriFunction<Integer,String,Integer,Command<?>> getPartCommand = 
		    build(lift(ReferencePartSeq::getPart),lift((TriFunction<LinkedPartSeq,String,Integer,Part>) LinkedPartSeq::getPart),"getPart");

    private BiFunction<Integer,String,Command<?>> removePartCommand = 
	    build(lift((BiFunction<ReferencePartSeq,String,Part>) ReferencePartSeq::removePart),lift((BiFunction<LinkedPartSeq,String,Part>) LinkedPartSeq::removePart),"removePart");

    private Function<Integer,Command<?>> sizeCommand = 
	    build(lift(ReferencePartSeq::size),lift((Function<LinkedPartSeq,Integer>) LinkedPartSeq::size),"size");

    private BiFunction<Integer,String,Command<?>> startCommand = 
	    build(lift((r, s) -> {r.start(s);}),lift((r, s) -> {r.start(s);}),"start");
    private Function<Integer,Command<?>> isCurrentCommand = 
		    build(lift(ReferencePartSeq::isCurrent),lift((Function<LinkedPartSeq,Boolean>) LinkedPartSeq::isCurrent),"isCurrent");
    private Function<Integer,Command<?>> getCurrentCommand = 
		    build(lift(ReferencePartSeq::getCurrent),lift((Function<LinkedPartSeq,Part>) LinkedPartSeq::getCurrent),"getCurrent");
    private Function<Integer,Command<?>> advanceCommand = 
		    build(lift(ReferencePartSeq::advance),lift((Consumer<LinkedPartSeq>) LinkedPartSeq::advance),"advance");
    private Function<Integer,Command<?>> removeCurrentCommand = 
		    build(lift(ReferencePartSeq::removeCurrent),lift((Consumer<LinkedPartSeq>) LinkedPartSeq::removeCurrent),"removeCurrent");
    private Function<Integer,Command<?>> cloneCommand = 
		    clone(ReferencePartSeq::clone,LinkedPartSeq::clone,"clone");
    private BiFunction<Integer,Part,Command<?>> addBeforeCommand = 
	    build(lift(ReferencePartSeq::addBefore),lift((BiConsumer<LinkedPartSeq,Part>) LinkedPartSeq::addBefore),"addBefore");
    private BiFunction<Integer,Part,Command<?>> addAfterCommand = 
		build(lift(ReferencePartSeq::addAfter),lift((BiConsumer<LinkedPartSeq,Part>) LinkedPartSeq::addAfter),"addAfter");
    
    
    
	@Override
	protected Command<?> randomCommand(Random r) {
		int n = mainClass.size();
		// n bounds w, and r.nextInt(0) would throw, so newCommand is returned when n is zero.
		if (n == 0) return newCommand;
		int w = r.nextInt(n);

		// Each of the 24 slots has chance 1/24. getPart gets five slots, removePart and getCurrent
		// three each, and slot 0 falls to default, giving newCommand.
		switch (r.nextInt(24)) {
		case 1: return addPartCommand.apply(w,randomFunction(r),randomPart(r));
		case 2: case 3: case 4: return removePartCommand.apply(w,randomFunction(r));
		case 5: case 6: case 7: case 8: case 9: return getPartCommand.apply(w,randomFunction(r),randomInteger(r));
		case 10: return cloneCommand.apply(w);
		case 11: return addBeforeCommand.apply(w, randomPart(r));
		case 12: return addAfterCommand.apply(w, randomPart(r));
		case 13: case 14: return removeCurrentCommand.apply(w);
		case 15: case 16: return sizeCommand.apply(w);
		case 17: case 18: return isCurrentCommand.apply(w);
		case 19: case 20: case 21: return getCurrentCommand.apply(w);
		// randomFunction may yield null, which the reference start treats as tracking all
		// functions.
		case 22: return startCommand.apply(w, randomFunction(r));
		case 23: return advanceCommand.apply(w);
		default: return newCommand;
		}
	}

	@Override
	public void printImports() {
		super.printImports();
		System.out.println("import edu.raldalor.cs351.Part;");
		System.out.println("import edu.raldalor.cs351.LinkedPartSeq;\n");
	}
	public static void main(String[] args) {
		RandomTest rt = new RandomTest();
		rt.run();
	}
    
}
