/*
 * Expects every one of 300 calls to RandomTest.test, sharing one Random seeded with 351, to return
 * true.
 */
import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class RandomTestTest {

	@Test
	public void partSeqAgreesWithReference() {
		RandomTest rt = new RandomTest();
		Random r = new Random(351);
		for (int i = 0; i < 300; ++i) assertTrue("test " + i, rt.test(r, 1000));
		rt.clear();
	}
}
