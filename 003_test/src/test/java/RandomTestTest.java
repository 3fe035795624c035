/*
 * Runs 200 seeded RandomTest tests, clearing it even on failure, then waits up to a second for the
 * thread count to return to its starting value.
 */
import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class RandomTestTest {

	@Test
	public void calculatorAgreesWithReference() throws InterruptedException {
		RandomTest rt = new RandomTest();
		Random r = new Random(351);
		int threads = Thread.activeCount();
		try {
			for (int i = 0; i < 200; ++i) assertTrue("test " + i, rt.test(r, 1000));
		} finally {
			rt.clear();
		}
		for (int i = 0; i < 100 && Thread.activeCount() > threads; ++i) Thread.sleep(10);
		assertTrue(Thread.activeCount() <= threads);
	}
}
