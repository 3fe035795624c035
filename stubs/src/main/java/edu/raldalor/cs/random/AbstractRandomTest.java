// Stand-in for the course's testing library, written from its callers in this project.
package edu.raldalor.cs.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import edu.raldalor.cs.util.TriFunction;

/**
 * Runs random sequences of commands on reference objects and on the objects of
 * an implementation side by side. At the first outcome that differs, it prints a
 * JUnit test that replays the sequence and stops.
 *
 * @param <R> the reference class
 * @param <S> the class under test
 */
public abstract class AbstractRandomTest<R,S> {

	/**
	 * Objects of a reference class and of its implementation, kept side by side:
	 * the objects at index i are named prefix + i in a printed test.
	 */
	public static class RegisteredClass<T,U> {
		private final Class<T> refClass;
		private final Class<U> sutClass;
		private final String typeName;
		private final String prefix;
		private final List<T> refs = new ArrayList<>();
		private final List<U> suts = new ArrayList<>();

		private RegisteredClass(Class<T> refClass, Class<U> sutClass, String typeName, String prefix) {
			this.refClass = refClass;
			this.sutClass = sutClass;
			this.typeName = typeName;
			this.prefix = prefix;
		}

		public int size() {
			return refs.size();
		}

		public T getRefObject(int i) {
			return refs.get(i);
		}

		private String name(int i) {
			return prefix + i;
		}

		/** Return the index of the reference object, -1 if it is none of them. */
		private int indexOf(Object ref) {
			for (int i = 0; i < refs.size(); ++i) {
				if (refs.get(i) == ref) return i;
			}
			return -1;
		}
	}

	/** What a call that gives nothing gives. */
	private static final NormalResult<Void> DONE = new NormalResult<>(null);

	/** A value that must be the counterpart of the reference's object in a registered class. */
	private static class SameResult<U> extends NormalResult<U> {
		private final RegisteredClass<U,U> rc;

		SameResult(RegisteredClass<U,U> rc, U value) {
			super(value);
			this.rc = rc;
		}
	}

	private final List<RegisteredClass<?,?>> registered = new ArrayList<>();
	protected final RegisteredClass<R,S> mainClass;
	private final int maxTests;
	private final int maxTestLength;

	/**
	 * @param refClass the reference class
	 * @param sutClass the class under test
	 * @param typeName the name of the class under test in a printed test
	 * @param prefix the start of the names of its objects in a printed test
	 * @param maxTests how many random tests {@link #run()} tries
	 * @param maxTestLength how many commands a random test has at most
	 */
	protected AbstractRandomTest(Class<R> refClass, Class<S> sutClass, String typeName, String prefix,
			int maxTests, int maxTestLength) {
		mainClass = registerMutableClass(refClass, sutClass, typeName, prefix);
		this.maxTests = maxTests;
		this.maxTestLength = maxTestLength;
	}

	protected <T,U> RegisteredClass<T,U> registerMutableClass(Class<T> ref, Class<U> sut, String typeName, String prefix) {
		RegisteredClass<T,U> rc = new RegisteredClass<>(ref, sut, typeName, prefix);
		registered.add(rc);
		return rc;
	}

	/** A command that registers the objects made by ref and sut, declaring them as expr gives. */
	private <T,U> Command<?> register(RegisteredClass<T,U> rc, Supplier<T> ref, Supplier<U> sut, String expr) {
		return code -> {
			code.append("\t\t" + rc.typeName + " " + rc.name(rc.size()) + " = " + expr + ";\n");
			Result<U> actual = outcome(sut);
			if (actual instanceof ExceptionResult) return mismatch(code, actual);
			rc.refs.add(ref.get());
			rc.suts.add(((NormalResult<U>) actual).value);
			return true;
		};
	}

	private static <T> T make(Class<T> c) {
		try {
			return c.getConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("cannot make a " + c.getName(), ex);
		}
	}

	/** Return a command that makes a new object of each main class. */
	protected Command<?> newCommand() {
		return create(mainClass, () -> make(mainClass.refClass), () -> make(mainClass.sutClass));
	}

	protected <T,U> Command<?> create(RegisteredClass<T,U> rc, Supplier<T> ref, Supplier<U> sut) {
		return register(rc, ref, sut, "new " + rc.typeName + "()");
	}

	/** Return commands that give each side its own object made from an argument. */
	protected <T,A> Function<A,Command<?>> create(RegisteredClass<T,T> rc, Function<A,T> make) {
		return a -> register(rc, () -> make.apply(a), () -> make.apply(a),
				"new " + rc.typeName + "(" + toString(a) + ")");
	}

	/** Return commands that register a clone of a main object on each side. */
	protected Function<Integer,Command<?>> clone(Function<R,R> ref, Function<S,S> sut, String name) {
		return i -> register(mainClass, () -> ref.apply(mainClass.refs.get(i)),
				() -> sut.apply(mainClass.suts.get(i)), mainClass.name(i) + "." + name + "()");
	}

	private static <V> Result<V> outcome(Supplier<V> f) {
		try {
			return new NormalResult<>(f.get());
		} catch (RuntimeException ex) {
			return new ExceptionResult<>(ex);
		}
	}

	private static Result<Void> done(Runnable f) {
		Result<Void> r = outcome(() -> { f.run(); return null; });
		return r instanceof ExceptionResult ? r : DONE;
	}

	protected <T,V> Function<T,Result<V>> lift(Function<T,V> f) {
		return t -> outcome(() -> f.apply(t));
	}

	protected <T> Function<T,Result<Void>> lift(Consumer<T> f) {
		return t -> done(() -> f.accept(t));
	}

	protected <T,A,V> BiFunction<T,A,Result<V>> lift(BiFunction<T,A,V> f) {
		return (t, a) -> outcome(() -> f.apply(t, a));
	}

	protected <T,A> BiFunction<T,A,Result<Void>> lift(BiConsumer<T,A> f) {
		return (t, a) -> done(() -> f.accept(t, a));
	}

	protected <T,A,B,V> TriFunction<T,A,B,Result<V>> lift(TriFunction<T,A,B,V> f) {
		return (t, a, b) -> outcome(() -> f.apply(t, a, b));
	}

	/** Lift a function whose value is an object of rc: the implementation must give the counterpart. */
	protected <T,U> Function<T,Result<U>> lift(RegisteredClass<U,U> rc, Function<T,U> f) {
		return t -> {
			Result<U> r = outcome(() -> f.apply(t));
			return r instanceof NormalResult ? new SameResult<>(rc, ((NormalResult<U>) r).value) : r;
		};
	}

	/** A command that runs a call on both sides and replays it as call. */
	private Command<?> call(Supplier<? extends Result<?>> ref, Supplier<? extends Result<?>> sut, String call) {
		return code -> {
			Result<?> expected = ref.get();
			Result<?> actual = sut.get();
			code.append(replay(expected, call));
			return agree(expected, actual) || mismatch(code, actual);
		};
	}

	protected Function<Integer,Command<?>> build(Function<R,? extends Result<?>> ref, Function<S,? extends Result<?>> sut, String name) {
		return i -> call(() -> ref.apply(mainClass.refs.get(i)), () -> sut.apply(mainClass.suts.get(i)),
				mainClass.name(i) + "." + name + "()");
	}

	protected <A> BiFunction<Integer,A,Command<?>> build(BiFunction<R,A,? extends Result<?>> ref, BiFunction<S,A,? extends Result<?>> sut, String name) {
		return (i, a) -> call(() -> ref.apply(mainClass.refs.get(i), a), () -> sut.apply(mainClass.suts.get(i), a),
				mainClass.name(i) + "." + name + "(" + toString(a) + ")");
	}

	protected <A,B> TriFunction<Integer,A,B,Command<?>> build(TriFunction<R,A,B,? extends Result<?>> ref, TriFunction<S,A,B,? extends Result<?>> sut, String name) {
		return (i, a, b) -> call(() -> ref.apply(mainClass.refs.get(i), a, b), () -> sut.apply(mainClass.suts.get(i), a, b),
				mainClass.name(i) + "." + name + "(" + toString(a) + ", " + toString(b) + ")");
	}

	/** Build commands whose argument is the object of rc at the second index, each side its own. */
	protected <T,U> BiFunction<Integer,Integer,Command<?>> build(BiFunction<R,T,? extends Result<?>> ref, BiFunction<S,U,? extends Result<?>> sut, RegisteredClass<T,U> rc, String name) {
		return (i, j) -> call(() -> ref.apply(mainClass.refs.get(i), rc.refs.get(j)),
				() -> sut.apply(mainClass.suts.get(i), rc.suts.get(j)),
				mainClass.name(i) + "." + name + "(" + rc.name(j) + ")");
	}

	private static boolean agree(Result<?> expected, Result<?> actual) {
		if (expected instanceof ExceptionResult) {
			return actual instanceof ExceptionResult && ((ExceptionResult<?>) expected).exception.getClass()
					== ((ExceptionResult<?>) actual).exception.getClass();
		}
		if (!(actual instanceof NormalResult)) return false;
		Object x = ((NormalResult<?>) expected).value;
		Object y = ((NormalResult<?>) actual).value;
		if (expected instanceof SameResult) {
			RegisteredClass<?,?> rc = ((SameResult<?>) expected).rc;
			int i = rc.indexOf(x);
			return x == null ? y == null : i >= 0 && rc.suts.get(i) == y;
		}
		return Objects.equals(x, y);
	}

	private static boolean mismatch(StringBuilder code, Result<?> actual) {
		code.append("\t\t// the implementation gave: " + actual + "\n");
		return false;
	}

	/** Return the statements that call and assert the expected outcome. */
	private String replay(Result<?> expected, String call) {
		if (expected instanceof ExceptionResult) {
			String ex = ((ExceptionResult<?>) expected).exception.getClass().getCanonicalName();
			return "\t\ttry {\n\t\t\t" + call + ";\n\t\t\tfail(\"should have thrown " + ex + "\");\n"
					+ "\t\t} catch (" + ex + " ex) {\n\t\t\t// expected\n\t\t}\n";
		}
		Object x = ((NormalResult<?>) expected).value;
		if (expected == DONE) return "\t\t" + call + ";\n";
		if (x == null) return "\t\tassertNull(" + call + ");\n";
		String assertion = expected instanceof SameResult ? "assertSame(" : "assertEquals(";
		return "\t\t" + assertion + toString(x) + ", " + call + ");\n";
	}

	/**
	 * Return one command to run next.
	 * @param r random source
	 * @return command
	 */
	protected abstract Command<?> randomCommand(Random r);

	/**
	 * Return a Java expression for a value: registered objects by name.
	 * @param x value
	 * @return a literal or a name
	 */
	public String toString(Object x) {
		if (x == null) return "null";
		for (RegisteredClass<?,?> rc : registered) {
			int i = rc.indexOf(x);
			if (i >= 0) return rc.name(i);
		}
		if (x instanceof String) {
			StringBuilder sb = new StringBuilder("\"");
			for (char c : ((String) x).toCharArray()) {
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c < ' ') sb.append(String.format("\\%03o", (int) c));
				else if (c > '~') sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			return sb.append('"').toString();
		}
		if (x instanceof Float) return x + "f";
		if (x instanceof Long) return x + "L";
		return String.valueOf(x);
	}

	/** Print the imports of a printed test. */
	protected void printImports() {
		System.out.println("import junit.framework.TestCase;\n");
	}

	/** Forget all registered objects. */
	public void clear() {
		for (RegisteredClass<?,?> rc : registered) {
			rc.refs.clear();
			rc.suts.clear();
		}
	}

	/**
	 * Run one random test, starting from nothing registered.
	 * At the first mismatch, print a JUnit test that replays it.
	 * @param r random source
	 * @param length how many commands to run at most
	 * @return whether the implementation agreed with the reference throughout
	 */
	public boolean test(Random r, int length) {
		clear();
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < length; ++i) {
			if (!randomCommand(r).execute(code)) {
				printImports();
				System.out.println("public class TestGen extends TestCase {");
				System.out.println("\tpublic void test() {");
				System.out.print(code);
				System.out.println("\t}");
				System.out.println("}");
				return false;
			}
		}
		return true;
	}

	/**
	 * Run up to the maximum number of random tests, stopping at the first that
	 * finds a mismatch, and forget all registered objects at the end.
	 */
	public void run() {
		Random r = new Random();
		try {
			for (int i = 0; i < maxTests; ++i) {
				if (!test(r, maxTestLength)) return;
			}
			System.out.println("All " + maxTests + " random tests passed.");
		} finally {
			clear();
		}
	}
}
