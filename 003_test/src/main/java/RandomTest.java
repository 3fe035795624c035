/*
 * Runs randomized comparison tests of Calculator against CalculatorReference through
 * AbstractRandomTest, under the labels "Calculator" and "calc". Each field built with create or
 * build pairs a reference method with the matching Calculator method under one name, and
 * randomCommand picks among them with fixed weights, aiming each command at an existing instance
 * by index. toString renders arguments as Java source text, and printImports adds the imports that
 * text needs.
 */
import edu.raldalor.cs.random.AbstractRandomTest;
import edu.raldalor.cs.random.Command;
import edu.raldalor.cs351.Calculator;
import edu.raldalor.cs351.Operation;
import edu.raldalor.cs351.test.CalculatorReference;

import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class RandomTest extends AbstractRandomTest<CalculatorReference,Calculator> {

	/**
	 * 100e3 is a double literal, so the cast gives 100000.
	 */
	private static final int MAX_TESTS = (int)100e3;
	private static final int DEFAULT_MAX_TEST_LENGTH = 1000;
	
	protected RandomTest() {
		super(CalculatorReference.class, Calculator.class, "Calculator", "calc",
				MAX_TESTS,DEFAULT_MAX_TEST_LENGTH);
	}

	private static final int MAX_LONG = 100;
	
	protected long nextValue(Random r) {
		// nextInt(200) yields 0 to 199, so values run from -100 to 99; 100 itself never appears.
		return r.nextInt(2*MAX_LONG) - MAX_LONG;
	}
	
	private static Operation[] OPERATORS = {
			Operation.PLUS, Operation.MINUS, Operation.TIMES, Operation.DIVIDE
	};
	
	protected Operation nextOperator(Random r) {
		return OPERATORS[r.nextInt(OPERATORS.length)];
	}

	@Override
	public String toString(Object x) {
		// Print operations as Operation.<FIND>, print
		// longs as <long>L.
		if (x instanceof String || x instanceof Operation) {
			// Strings and operations both go through find, so a printed argument always names an
			// Operation constant by its id.
			Operation cx = Operation.find(x.toString());
			return "Operation." + cx.getId();
		} else if (x instanceof Long) {
			// The L suffix makes a printed value a long literal, e.g. 5 becomes "5L".
			return x.toString() + "L";
		}

		return super.toString(x);
	}

	/**
	 * The Supplier cast picks the no-argument Calculator constructor for the creation command.
	 */
	private Command<?> newCalculatorCommand = create(mainClass,
			CalculatorReference::new, (Supplier<Calculator>) Calculator::new);
	/**
	 * Each build pairs the reference action with the tested action under one name; the resulting
	 * function takes the index of the instance to act on.
	 */
	private Function<Integer,Command<?>> clearCommand = build(
			lift(CalculatorReference::clear),
			lift((Consumer<Calculator>) Calculator::clear),
			"clear");
	private Function<Integer,Command<?>> computeCommand = build(
			lift(CalculatorReference::compute),
			lift((Function<Calculator,Long>) Calculator::compute),
			"compute");
	private Function<Integer,Command<?>> getCurrentCommand = build(
			lift(CalculatorReference::getCurrent),
			lift((Function<Calculator,Long>) Calculator::getCurrent),
			"getCurrent");
	private Function<Integer,Command<?>> sqrtCommand = build(
			lift(CalculatorReference::sqrt),
			lift((Consumer<Calculator>) Calculator::sqrt),
			"sqrt");
	private Function<Integer,Command<?>> openCommand = build(
			lift(CalculatorReference::open),
			lift((Consumer<Calculator>) Calculator::open),
			"open");
	private Function<Integer,Command<?>> closeCommand = build(
			lift(CalculatorReference::close),
			lift((Consumer<Calculator>) Calculator::close),
			"close");
	private BiFunction<Integer,Long,Command<?>> valueCommand = build(
			lift(CalculatorReference::value),
			lift((BiConsumer<Calculator,Long>) Calculator::value),
			"value");
	private BiFunction<Integer,Operation,Command<?>> binopCommand = build(
			lift(CalculatorReference::binop),
			lift((BiConsumer<Calculator,Operation>) Calculator::binop),
			"binop");
	

	@Override
	protected Command<?> randomCommand(Random r) {
		// with no instance yet, the only choice is to create one
		int n = mainClass.size();
		if (n == 0) {
			return newCalculatorCommand;
		}
		int w = r.nextInt(n);
		// Weights out of 15: value 3, binop 2, close 2, getCurrent 4, and one each for compute,
		// sqrt and open; case 0 splits evenly between creating an instance and clear.
		switch (r.nextInt(15)) {
		case 0:
			if (r.nextBoolean()) return newCalculatorCommand;
			return clearCommand.apply(w);
		case 1:
			return computeCommand.apply(w);
		case 2: case 3: case 4:
			return valueCommand.apply(w, nextValue(r));
		default:
		case 5: case 6:
			return binopCommand.apply(w, nextOperator(r));
		case 7:
			return sqrtCommand.apply(w);
		case 8:
			return openCommand.apply(w);
		case 9: case 10:
			return closeCommand.apply(w);
		case 11: case 12: case 13: case 14:
			return getCurrentCommand.apply(w);
		}
	}	
	
	@Override
	public void clear() {
		int n = mainClass.size();
		// Every reference object is stopped while still reachable through mainClass, before the
		// base clear runs.
		for (int i=0; i < n; ++i) mainClass.getRefObject(i).stop();
		super.clear();
	}
	@Override
	public void printImports() {
		super.printImports();
		System.out.println("import edu.raldalor.cs351.Operation;");
		// The trailing newline leaves a blank line after the imports.
		System.out.println("import edu.raldalor.cs351.Calculator;\n");
	}



	public static void main(String[] args) {
		RandomTest rt = new RandomTest();
		rt.run();
	}

}
