/*
 * Checks a table-and-smokers simulation by running its real threads and watching their state.
 * Helpers poll a condition, find the package method a parked thread sits in, count its waits
 * through the thread management bean, and read the table flags under the table's lock. Each test
 * starts a waitress, a smoker or a plain thread on a Table, waits until it parks in an expected
 * take or smoke method, then changes the table and checks the flags. A rising wait count shows
 * that a thread was woken and went back to waiting.
 */
package soltetra;

import static org.junit.Assert.*;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.Test;

public class ThePubTest {

	/** Polls the state every 5 ms; fails after 30 s. */
	static void await(BooleanSupplier state) throws InterruptedException {
		// The state is checked before each 5 ms sleep, so a condition that is already true returns
		// at once.
		for (long end = System.currentTimeMillis() + 30000; !state.getAsBoolean(); Thread.sleep(5))
			assertTrue("timed out", System.currentTimeMillis() < end);
	}

	/** True when the thread waits or sleeps and its innermost frame of this package is the given method. */
	static boolean in(Thread t, String method) {
		// Stack frames run innermost first, so the first frame of this package decides. A thread
		// with no such frame, for example one that has ended, gives false.
		for (StackTraceElement e : t.getStackTrace())
			if (e.getClassName().startsWith("soltetra."))
				return e.getMethodName().equals(method) && t.getState().name().endsWith("WAITING");
		return false;
	}

	/** How often the thread has started to wait. */
	static long waited(Thread t) {
		return ManagementFactory.getThreadMXBean().getThreadInfo(t.getId()).getWaitedCount();
	}

	static <T extends Thread> T start(T t) {
		// Daemon threads stay blocked after a test ends without keeping the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** The items on the table, in the order paper, matches, tobacco. */
	static String on(Table t) {
		synchronized (t) {
			return (t.paper ? "Paper" : "") + (t.matches ? "Matches" : "") + (t.tobacco ? "Tobacco" : "");
		}
	}

	static void put(Table t, String item) throws Exception {
		Table.class.getDeclaredMethod("putDown" + item).invoke(t);
	}

	@Test
	public void pubStartsFourNamedThreadsAndOneSmokes() throws Exception {
		ThePub.main(new String[0]);
		List<String> names = List.of("Waitress", "Smoker with paper", "Smoker with matches", "Smoker with tobacco");
		Set<String> started = new HashSet<>();
		List<Thread> smokers = new ArrayList<>();
		// The non-daemon filter skips threads from other tests, which start() marks as daemon.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (names.contains(t.getName()) && !t.isDaemon()) {
				started.add(t.getName());
				if (t instanceof Smoker)
					smokers.add(t);
			}
		assertEquals(new HashSet<>(names), started);
		await(() -> smokers.stream().anyMatch(t -> in(t, "smoke")));
	}

	@Test
	public void waitressPutsDownOnePair() throws Exception {
		Table table = new Table();
		start(new Waitress(table));
		await(() -> on(table).matches("PaperTobacco|PaperMatches|MatchesTobacco"));
		for (String pair : new String[] {"PaperAndTobacco", "PaperAndMatches", "MatchesAndTobacco"}) {
			Waitress w = new Waitress(new Table());
			// For example, "PaperAndTobacco" calls bringPaperAndTobacco on a fresh table and
			// expects "PaperTobacco".
			Waitress.class.getDeclaredMethod("bring" + pair).invoke(w);
			assertEquals(pair.replace("And", ""), on(w.table));
		}
	}

	@Test
	public void takeWaitsForItsOwnItemAndClearsTheFlag() throws Exception {
		Table table = new Table();
		table.putDownPaper();
		// The second put leaves one flag, so the second takePaper must block.
		table.putDownPaper();
		table.putDownMatches();
		Thread taker = start(new Thread(() -> {
			try {
				table.takePaper();
				table.takePaper();
			} catch (InterruptedException e) {}
		}));
		await(() -> in(taker, "takePaper") && on(table).equals("Matches"));
		long waits = waited(taker);
		// Tobacco wakes the taker, but it waits again because paper is still missing, and tobacco
		// stays on the table.
		table.putDownTobacco();
		await(() -> waited(taker) > waits && in(taker, "takePaper"));
		assertEquals("MatchesTobacco", on(table));
		table.putDownPaper();
		taker.join(30000);
		assertFalse(taker.isAlive());
		assertEquals("MatchesTobacco", on(table));
	}

	@Test
	public void eachSmokerTakesItsTwoItemsRestartingWhenInterrupted() throws Exception {
		// the item a smoker holds, then the two it takes, in its order
		for (String order : new String[] {"Paper Matches Tobacco", "Matches Tobacco Paper", "Tobacco Matches Paper"}) {
			String[] item = order.split(" ");
			Table table = new Table();
			put(table, item[1]);
			Smoker s = start((Smoker) Class.forName("soltetra.SmokerWith" + item[0])
					.getDeclaredConstructor(Table.class).newInstance(table));
			await(() -> in(s, "take" + item[2]));
			assertEquals(order, "", on(table));
			s.interrupt();
			await(() -> in(s, "take" + item[1]));
			long waits = waited(s);
			put(table, item[2]);
			await(() -> waited(s) > waits && in(s, "take" + item[1]));
			assertEquals(order, item[2], on(table));
			put(table, item[0]);
			put(table, item[1]);
			await(() -> in(s, "smoke"));
			assertEquals(order, item[0], on(table));
		}
	}
}
