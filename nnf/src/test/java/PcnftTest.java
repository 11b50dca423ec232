/*
 * Runs the pcnft command on qpro input and checks its QDIMACS output through QbfSupport.Qdimacs,
 * which also asserts the output's form. Random formulas are compared by brute-force truth value
 * under every strategy, Tseitin position and sharing option. Fixed formulas check where labels and
 * input blocks land, the Boole output, and the option errors, which are run in a separate JVM
 * started by start.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Random;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PcnftTest {

	private static final String[] STRATEGIES = { "up", "down", "euad", "aued" };
	private static final String[] POSITIONS = { "front", "middle", "back" };

	/**
	 * pcnft.main runs in this JVM with input as standard input, and the printed text is parsed by
	 * Qdimacs.
	 */
	private static QbfSupport.Qdimacs pcnft(String input, String... args) throws Exception {
		return new QbfSupport.Qdimacs(QbfSupport.run(input, () -> pcnft.main(args)));
	}

	@Test
	public void everyStrategyAndPositionKeepsTheTruthValue() throws Exception {
		// The fixed seed makes the 60 formulas the same on every run.
		Random rnd = new Random(7);
		int truths = 0;
		for (int i = 0; i < 60; i++) {
			int[] next = { 2 };
			// Variables are numbered upward from next[0] = 2. random leaves next[0] one past the
			// last variable used, and qpro writes that value as the variable count.
			QbfSupport.Node f = QbfSupport.random(rnd, next, new java.util.ArrayList<>(), rnd.nextBoolean(), 3);
			String text = QbfSupport.qpro(f, next[0]);
			boolean truth = f.eval(new HashMap<>());
			truths += truth ? 1 : 0;
			// Each formula gets 4 strategies × 3 positions × 2 sharing settings, so 24 runs, each
			// compared with the tree's own value.
			for (String s : STRATEGIES)
				for (String t : POSITIONS)
					for (String share : new String[] { null, "-r" }) {
						String[] args = share == null ? new String[] { "-s", s, "-t", t } : new String[] { "-s", s, "-t", t, share };
						assertEquals(text + s + " " + t + " " + share, truth, pcnft(text, args).eval());
					}
		}
		// Fails if the generator nearly always yields one value: more than 5 and fewer than 55 of
		// the 60 formulas must be true.
		assertTrue("both truth values tried", truths > 5 && truths < 55);
	}

	@Test
	public void readsTheInputFileGivenWithI() throws Exception {
		File f = File.createTempFile("pcnft", ".qpro");
		Files.writeString(f.toPath(), "QBF\n2\nq\na 2\ne 3\nd\n2 3\n\n/d\n/q\n");
		// forall 2 exists 3: 2 | 3 is true, since 3 can be chosen after 2.
		assertTrue(pcnft("", "-s", "down", "-t", "back", "-i", f.getPath()).eval());
		f.delete();
	}

	@Test
	public void structureSharingLabelsEqualSubformulasOnce() throws Exception {
		// Two equal disjunctions 2 | 3 under one conjunction.
		String text = "QBF\n3\nq\ne 2 3\nc\n\n\nd\n2 3\n\n/d\nd\n2 3\n\n/d\n/c\n/q\n";
		QbfSupport.Qdimacs shared = pcnft(text, "-s", "up", "-t", "front");
		QbfSupport.Qdimacs unshared = pcnft(text, "-s", "up", "-t", "front", "-r");
		// With -r, the output has exactly one clause more than without it.
		assertEquals(shared.clauses.size() + 1, unshared.clauses.size());
		assertTrue(shared.eval() && unshared.eval());
	}

	@Test
	public void tseitinPositionDecidesWhereTheLabelsGo() throws Exception {
		// forall 2 exists 3: (2 | 3) & (!2 | !3); the labels are the variables above 4
		String text = "QBF\n2\nq\na 2\ne 3\nc\n\n\nd\n2 3\n\n/d\nd\n\n2 3\n/d\n/c\n/q\n";
		QbfSupport.Qdimacs front = pcnft(text, "-s", "up", "-t", "front");
		// Front: the outermost block is existential (type 0), and its first variable is a label.
		assertEquals(0, front.prefix.get(0)[0]);
		assertTrue(front.prefix.get(0)[1] > 4);
		QbfSupport.Qdimacs back = pcnft(text, "-s", "up", "-t", "back");
		int[] last = back.prefix.get(back.prefix.size() - 1);
		assertEquals("a 2, then e 3 with all labels", 2, back.prefix.size());
		// Five entries: the type entry plus four variables, namely 3 and the labels.
		assertEquals(2 + 3, last.length);
		QbfSupport.Qdimacs middle = pcnft(text, "-s", "up", "-t", "middle");
		// Middle: the prefix still starts with a universal block (type 1).
		assertEquals(1, middle.prefix.get(0)[0]);
	}

	@Test
	public void strategiesArrangeTheInputsBlocksAlikeUnderEveryTseitinPosition() throws Exception {
		// exists 2: 2 & (forall 3 exists 4: 3 | 4) & (forall 5 exists 6 forall 7 exists 8: 5 | 6 | 7 | 8)
		String text = "QBF\n8\nq\ne 2\nc\n2\n\nq\na 3\ne 4\nd\n3 4\n\n/d\n/q\n"
				+ "q\na 5\ne 6\na 7\ne 8\nd\n5 6 7 8\n\n/d\n/q\n/c\n/q\n";
		// (exists 2: 2) & (forall 3 exists 4: 3 | 4)
		String sides = "QBF\n4\nc\n\n\nq\ne 2\nd\n2\n\n/d\n/q\nq\na 3\ne 4\nd\n3 4\n\n/d\n/q\n/c\n";
		for (String t : POSITIONS) {
			QbfSupport.Qdimacs euad = pcnft(text, "-s", "euad", "-t", t), aued = pcnft(text, "-s", "aued", "-t", t);
			// block returns the prefix array itself, so == means the same block. euad must bind 3
			// and 7 in one universal block, and aued must bind 3 and 5 in one.
			assertTrue("euad " + t, block(euad, 3) == block(euad, 7) && block(euad, 3)[0] == 1);
			assertTrue("aued " + t, block(aued, 3) == block(aued, 5) && block(aued, 3)[0] == 1);
			for (String s : new String[] { "up", "aued" }) {
				QbfSupport.Qdimacs q = pcnft(sides, "-s", s, "-t", t);
				assertTrue("exists 2 inside forall 3: " + s + " " + t, block(q, 2) == block(q, 4));
			}
		}
	}

	/**
	 * Returns the prefix array that binds v, skipping entry 0, which holds the type; an unbound v
	 * fails the test.
	 */
	private static int[] block(QbfSupport.Qdimacs q, int v) {
		for (int[] b : q.prefix)
			for (int i = 1; i < b.length; i++)
				if (b[i] == v)
					return b;
		throw new AssertionError(v + " not bound");
	}

	@Test
	public void printsBooleFormat() throws Exception {
		// exists 2 forall 3: 2 | !3, which with -b is printed in Boole syntax.
		String text = "QBF\n2\nq\ne 2\na 3\nd\n2\n3\n/d\n/q\n";
		Process p = start(text, "-b", "-s", "up", "-t", "front");
		assertEquals(0, p.exitValue());
		assertEquals("exists [v2 ](forall [v3 ](v2 | !v3))", new String(p.getInputStream().readAllBytes()));
	}

	private static Process start(String input, String... args) throws Exception {
		// Starts the pcnft class in a separate JVM with this JVM's java and class path, so that
		// its exit status and error stream can be read.
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = "pcnft";
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).start();
		p.getOutputStream().write(input.getBytes());
		// Closing standard input gives the child end of input before waiting for it to exit.
		p.getOutputStream().close();
		p.waitFor();
		return p;
	}

	@Test
	public void helpAndOptionErrors() throws Exception {
		Process help = start("", "-h");
		// Help exits with 0 and lists the strategies; the missing or unknown options give one
		// message on the error stream, with exit value 1 where it is checked.
		assertEquals(0, help.exitValue());
		assertTrue(new String(help.getInputStream().readAllBytes()).contains("strategy: up, down, euad, aued"));
		Process unknown = start("", "-s", "sideways", "-t", "front");
		assertEquals(1, unknown.exitValue());
		assertEquals("unknown strategy", new String(unknown.getErrorStream().readAllBytes()).trim());
		Process noPosition = start("", "-s", "up");
		assertEquals(1, noPosition.exitValue());
		assertEquals("tseitin position expected", new String(noPosition.getErrorStream().readAllBytes()).trim());
		Process badPosition = start("", "-s", "up", "-t", "top");
		assertEquals("unknown tseitin position", new String(badPosition.getErrorStream().readAllBytes()).trim());
		Process noStrategy = start("", "-t", "back");
		assertEquals(1, noStrategy.exitValue());
		assertEquals("strategy expected", new String(noStrategy.getErrorStream().readAllBytes()).trim());
	}
}
