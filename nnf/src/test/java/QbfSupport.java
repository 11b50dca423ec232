/*
 * random builds Node trees, which qpro writes as text and Node.eval evaluates directly. run
 * captures what a main prints, and Qdimacs parses that output, asserts its form and evaluates it
 * by search in prefix order, so the tests can compare the two truth values.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Test helpers: random QBFs in qpro format with their truth value, a QDIMACS reader that checks
 * the file's form, and a brute-force QBF evaluator.
 */
public class QbfSupport {

	/** A node of a random QBF: quantifier blocks (first entry 1 for forall), literals, children. */
	static class Node {
		/**
		 * and selects conjunction over disjunction; pos and neg hold the variables that occur
		 * plainly and negated.
		 */
		boolean and;
		List<int[]> blocks = new ArrayList<>();
		List<Integer> pos = new ArrayList<>(), neg = new ArrayList<>();
		List<Node> kids = new ArrayList<>();

		boolean eval(Map<Integer, Boolean> a) {
			// Starts at block 0, index 1, since index 0 of each block holds its type.
			return quantify(a, 0, 1);
		}

		/**
		 * Binds variables one at a time (block b, position i), trying false then true. A forall
		 * returns false at its first false branch, and an exists returns true at its first true
		 * one. If neither happens, both branches gave the value forall, which is returned. Values
		 * stay in a after returning and are overwritten by later bindings.
		 */
		private boolean quantify(Map<Integer, Boolean> a, int b, int i) {
			if (b == blocks.size())
				return body(a);
			if (i == blocks.get(b).length)
				return quantify(a, b + 1, 1);
			int v = blocks.get(b)[i];
			boolean forall = blocks.get(b)[0] == 1;
			for (boolean val : new boolean[] { false, true }) {
				a.put(v, val);
				boolean r = quantify(a, b, i + 1);
				if (r != forall)
					return r;
			}
			return forall;
		}

		private boolean body(Map<Integer, Boolean> a) {
			List<Boolean> ops = new ArrayList<>();
			for (int p : pos) ops.add(a.get(p));
			for (int n : neg) ops.add(!a.get(n));
			for (Node k : kids) ops.add(k.eval(a));
			// A conjunction is true unless some operand is false, and a disjunction is true if
			// some operand is true; with no operands these would give true and false.
			return and ? !ops.contains(false) : ops.contains(true);
		}

		/**
		 * Writes the qpro form: q with one a or e line per block if there are blocks, then c or d,
		 * the plain and the negated literal lines (possibly empty), the children, the closing tag
		 * and /q.
		 */
		void write(StringBuilder sb) {
			if (!blocks.isEmpty()) {
				sb.append("q\n");
				for (int[] b : blocks) {
					sb.append(b[0] == 1 ? "a" : "e");
					for (int i = 1; i < b.length; i++) sb.append(" ").append(b[i]);
					sb.append("\n");
				}
			}
			sb.append(and ? "c\n" : "d\n");
			sb.append(join(pos)).append("\n").append(join(neg)).append("\n");
			for (Node k : kids) k.write(sb);
			sb.append(and ? "/c\n" : "/d\n");
			if (!blocks.isEmpty()) sb.append("/q\n");
		}
	}

	static String join(List<Integer> l) {
		StringBuilder sb = new StringBuilder();
		// Space-separated; an empty list gives an empty string and so an empty line.
		for (int i : l) sb.append(sb.length() == 0 ? "" : " ").append(i);
		return sb.toString();
	}

	/** A random QBF over the variables 2..; the root is closed. */
	static Node random(Random rnd, int[] next, List<Integer> scope, boolean and, int depth) {
		Node n = new Node();
		n.and = and;
		// A copy, so variables bound here reach only this node's subtree and not its siblings.
		scope = new ArrayList<>(scope);
		// The root, with an empty scope, gets at least one block whenever next[0] is below 9, as
		// it is when starting at 2; other nodes get blocks with chance 1/3. A block of two started
		// at 8 still reaches variable 9.
		if ((scope.isEmpty() || rnd.nextInt(3) == 0) && next[0] < 9) {
			int type = rnd.nextInt(2);
			// One or two blocks of one or two variables each, with types alternating through type
			// = 1 - type.
			for (int b = 0; b < 1 + rnd.nextInt(2) && next[0] < 9; b++, type = 1 - type) {
				int size = 1 + rnd.nextInt(2);
				int[] block = new int[size + 1];
				block[0] = type;
				for (int i = 1; i <= size; i++) { block[i] = next[0]++; scope.add(block[i]); }
				n.blocks.add(block);
			}
		}
		// Literals are drawn only from scope, which the root's block makes non-empty below it, so
		// the formula has no free variables.
		for (int i = rnd.nextInt(3); i > 0; i--) n.pos.add(scope.get(rnd.nextInt(scope.size())));
		for (int i = rnd.nextInt(2); i > 0; i--) n.neg.add(scope.get(rnd.nextInt(scope.size())));
		// Children alternate between conjunction and disjunction, and none are added at depth 0.
		if (depth > 0)
			for (int i = rnd.nextInt(3); i > 0; i--) n.kids.add(random(rnd, next, scope, !and, depth - 1));
		// A node left without operands gets the first scope variable, so body never sees an empty
		// operand list.
		if (n.pos.isEmpty() && n.neg.isEmpty() && n.kids.isEmpty()) n.pos.add(scope.get(0));
		return n;
	}

	static String qpro(Node root, int vars) {
		StringBuilder sb = new StringBuilder("c random formula\nQBF\n" + vars + "\n");
		root.write(sb);
		return sb.toString();
	}

	/** Runs main with standard input and output redirected; returns what it printed. */
	static String run(String input, ThrowingRunnable main) throws Exception {
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(buf, true));
			System.setIn(new ByteArrayInputStream(input.getBytes()));
			main.run();
		} finally {
			// Restored in finally, so the streams are reset even when main throws.
			System.setOut(out);
			System.setIn(in);
		}
		return buf.toString();
	}

	interface ThrowingRunnable {
		void run() throws Exception;
	}

	/** A QDIMACS file read and checked for form. */
	static class Qdimacs {
		int vars;
		List<int[]> prefix = new ArrayList<>(); // first entry 1 for forall
		List<int[]> clauses = new ArrayList<>();

		Qdimacs(String text) {
			Set<Integer> bound = new HashSet<>();
			int declared = -1;
			for (String line : text.trim().split("\n")) {
				String[] t = line.trim().split("\\s+");
				// Comment lines are skipped, and the p line must say cnf.
				if (t[0].equals("c")) continue;
				if (t[0].equals("p")) {
					assertEquals("cnf", t[1]);
					vars = Integer.parseInt(t[2]);
					declared = Integer.parseInt(t[3]);
					continue;
				}
				// Every other line must end in 0; a or e marks a prefix block, and anything else
				// is a clause. For a clause, l holds every number except the 0; for a block, index
				// 0 is filled with the type below.
				assertEquals("clause or block ends with 0: " + line, "0", t[t.length - 1]);
				boolean block = t[0].equals("a") || t[0].equals("e");
				int[] l = new int[t.length - 1];
				for (int i = block ? 1 : 0; i < t.length - 1; i++) l[i] = Integer.parseInt(t[i]);
				if (block) {
					// Blocks must come before every clause, be non-empty and alternate in type,
					// and each variable may be bound only once in the whole prefix.
					assertTrue("prefix before the clauses", clauses.isEmpty());
					assertTrue("no empty block", l.length > 1);
					l[0] = t[0].equals("a") ? 1 : 0;
					assertTrue("blocks alternate", prefix.isEmpty() || prefix.get(prefix.size() - 1)[0] != l[0]);
					for (int i = 1; i < l.length; i++) assertTrue("bound once: " + l[i], bound.add(l[i]));
					prefix.add(l);
				} else {
					clauses.add(l);
				}
			}
			// Then the clause count must match the header, every clause variable must be bound and
			// at most vars, and every bound variable must lie in 1..vars.
			assertEquals("clause count in the header", declared, clauses.size());
			for (int[] c : clauses)
				for (int lit : c) {
					assertTrue("variable within the header: " + lit, Math.abs(lit) <= vars);
					assertTrue("variable bound: " + lit, bound.contains(Math.abs(lit)));
				}
			for (int v : bound) assertTrue(v >= 1 && v <= vars);
		}

		boolean eval() {
			// The prefix flattened into (variable, type) pairs, outermost first.
			List<int[]> order = new ArrayList<>();
			for (int[] b : prefix)
				for (int i = 1; i < b.length; i++) order.add(new int[] { b[i], b[0] });
			return eval(order, 0, new HashMap<>());
		}

		/**
		 * A clause whose literals are all assigned with none true makes the result false; if every
		 * clause already has a true literal, the result is true without assigning the rest.
		 * Otherwise some clause is open. The constructor requires every clause variable to be
		 * bound, so an unassigned variable remains at index k or later.
		 */
		private boolean eval(List<int[]> order, int k, Map<Integer, Boolean> a) {
			boolean all = true;
			for (int[] c : clauses) {
				boolean sat = false, open = false;
				for (int lit : c) {
					Boolean v = a.get(Math.abs(lit));
					if (v == null) open = true;
					else if (v == lit > 0) sat = true;
				}
				if (!sat && !open) return false;
				if (!sat) all = false;
			}
			if (all) return true;
			int v = order.get(k)[0];
			boolean forall = order.get(k)[1] == 1;
			// The same quantifier rule as Node.quantify, but each value is removed after its
			// branch, so later clause checks see the variable as open.
			for (boolean val : new boolean[] { false, true }) {
				a.put(v, val);
				boolean r = eval(order, k + 1, a);
				a.remove(v);
				if (r != forall) return r;
			}
			return forall;
		}
	}
}
