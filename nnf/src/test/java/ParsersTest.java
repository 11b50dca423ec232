/*
 * Tests the qpro, Boole and Boole-to-SAT parsers and the example mains. Malformed input is checked
 * against exact exception messages through parseError. Parser assertions are exercised by loading
 * the classes anew through withAssertions and calling them by reflection. CNF output is checked by
 * comparing the models that models finds by brute force with the rows of truthTable for the same
 * formula, both projected onto variable names.
 */
import at.jku.fmv.qbf.nnf.parser.ParseException;
import at.jku.fmv.qbf.nnf.parser.Parser;
import at.jku.fmv.qbf.nnf.parser.ParserBoole;
import at.jku.fmv.qbf.nnf.parser.ParserBooleSAT;
import at.jku.fmv.qbf.nnf.transform.matrix.FormulaToCNF;
import at.jku.fmv.qbf.nnf.transform.prenex.AppendPrenexPrinter;
import at.jku.fmv.qbf.nnf.transform.prenex.PrenexPrinter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ParsersTest {

	/**
	 * Passes only if parsing text throws a ParseException with exactly message; a parse that
	 * succeeds reaches fail, whose AssertionError is not caught by the ParseException handler.
	 */
	private static void parseError(String text, String message) throws Exception {
		try {
			Parser.parse(new ByteArrayInputStream(text.getBytes()));
			fail("no ParseException for " + text);
		} catch (ParseException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void qproParserRejectsMalformedInput() throws Exception {
		// Each line breaks the qpro form once, for example two e blocks in a row here, then /c or
		// x where /q should close, and later a missing QBF header.
		parseError("QBF\n3\nq\ne 2\ne 3\nc\n2\n\n/c\n/q\n", "quantifier blocks must be alternating");
		parseError("QBF\n2\nq\ne 2\nc\n2\n\n/c\n/c\n", "missing closing /q");
		parseError("QBF\n2\nq\ne 2\nd\n2\n\n/d\nx\n", "missing closing /q");
		parseError("QBF\n2\nq\ne 2\nc\n2\n\nc\n", "unexpected token");
		parseError("QBF\n2\nx\n", "x: inexpected input");
		parseError("c no header\n", "missing QBF header");
		// A missing file surfaces as FileNotFoundException from Parser but as UncheckedIOException
		// from ParserBooleSAT.
		assertThrows(FileNotFoundException.class, () -> Parser.parse(new File("no such file.qpro")));
		assertThrows(UncheckedIOException.class, () -> ParserBooleSAT.parse(100, new File("no such file.boole")));
	}

	/** c loaded anew with its assertions enabled, as under java -ea. */
	private static Class<?> withAssertions(Class<?> c) throws Exception {
		// With a null parent, classes found at c's code location are defined by this loader
		// instead of being delegated, giving a fresh Class. The default status must be set before
		// loadClass, because a class's assertion status is fixed when it is initialized.
		ClassLoader loader = new URLClassLoader(new URL[] { c.getProtectionDomain().getCodeSource().getLocation() }, null);
		loader.setDefaultAssertionStatus(true);
		return loader.loadClass(c.getName());
	}

	@Test
	public void parsersKeepNegationsAndScopes() throws Exception {
		// a plain variable inside a negated bracket is a negative occurrence: (!x & !y) & (!y | !z)
		assertEquals("QBF\n5\nq\ne 2 3 4 \nc\n\n\nc\n\n2 3 \n/c\nd\n\n3 4 \n/d\n/c\n/q\n",
				QbfSupport.run("", () -> ParserBoole.parse(10, "exists [x y z] (!(x | y) & !(y & z))").print()));
		// a negated bracket in a conjunction passes the parsers' assertions
		withAssertions(ParserBoole.class).getMethod("parse", int.class, String.class).invoke(null, 10, "exists [a b] (a & !(a | b) & b)");
		// The same check for the SAT parser, on a formula without quantifiers.
		withAssertions(ParserBooleSAT.class).getMethod("parse", int.class, String.class).invoke(null, 10, "(a & !(a | b) & b)");
		// a block line of spaces only is an empty block
		Parser.parse(new ByteArrayInputStream("QBF\n2\nq\ne 2\na \nd\n2\n\n/d\n/q\n".getBytes()));
		// the variables of a quantifier over a quantifier leave their scope with it
		Object qpro = new ByteArrayInputStream("QBF\n3\nc\n\n\nq\ne 2\nq\na 3\nd\n2 3\n\n/d\n/q\n/q\nd\n2\n\n/d\n/c\n".getBytes());
		try {
			withAssertions(Parser.class).getMethod("parse", InputStream.class).invoke(null, qpro);
			fail("variable 2 used out of its scope");
		} catch (java.lang.reflect.InvocationTargetException e) {
			// Reflection wraps the parser's exception in InvocationTargetException, so the message
			// is read from its cause.
			assertEquals("variable not in scope of quantifier", e.getCause().getMessage());
		}
	}

	/** The satisfying assignments of a DIMACS CNF, projected onto the names of its mapping lines. */
	private static Set<Map<String, Boolean>> models(String dimacs) {
		// Mapping lines of the form c name number fill names, and the p line gives the variable
		// and clause counts. Any other line is a clause, whose trailing 0 is dropped through
		// t.length - 1.
		Map<Integer, String> names = new HashMap<>();
		List<int[]> clauses = new ArrayList<>();
		int vars = 0, declared = -1;
		for (String line : dimacs.trim().split("\n")) {
			String[] t = line.trim().split("\\s+");
			if (t[0].equals("c")) names.put(Integer.parseInt(t[2]), t[1]);
			else if (t[0].equals("p")) { vars = Integer.parseInt(t[2]); declared = Integer.parseInt(t[3]); }
			else {
				int[] c = new int[t.length - 1];
				for (int i = 0; i < c.length; i++) c[i] = Integer.parseInt(t[i]);
				clauses.add(c);
			}
		}
		assertEquals("clause count in the header", declared, clauses.size());
		Set<Map<String, Boolean>> models = new HashSet<>();
		// Every assignment is tried, with bit v-1 of a as the value of variable v, so vars must
		// stay small enough for 1L << vars. With a = 5 (binary 101), variables 1 and 3 are true
		// and 2 is false, so literal -3 is false and literal -2 is true.
		for (long a = 0; a < 1L << vars; a++) {
			boolean sat = true;
			for (int[] c : clauses) {
				boolean cs = false;
				for (int lit : c) cs |= ((a >> (Math.abs(lit) - 1)) & 1) == (lit > 0 ? 1 : 0);
				sat &= cs;
			}
			if (sat) {
				// Only named variables are kept, so assignments that differ only in unnamed
				// variables give equal maps and collapse in the set.
				Map<String, Boolean> m = new HashMap<>();
				for (Map.Entry<Integer, String> e : names.entrySet()) m.put(e.getValue(), ((a >> (e.getKey() - 1)) & 1) == 1);
				models.add(m);
			}
		}
		return models;
	}

	/**
	 * Bit i of a gives names[i], and only the rows where f holds are kept. Each row also holds 1
	 * as true and 0 as false, and the model maps it is compared with must hold these too for the
	 * sets to be equal.
	 */
	private static Set<Map<String, Boolean>> truthTable(Predicate<Map<String, Boolean>> f, String... names) {
		Set<Map<String, Boolean>> models = new HashSet<>();
		for (int a = 0; a < 1 << names.length; a++) {
			Map<String, Boolean> m = new HashMap<>();
			m.put("1", true);
			m.put("0", false);
			for (int i = 0; i < names.length; i++) m.put(names[i], ((a >> i) & 1) == 1);
			if (f.test(m)) models.add(m);
		}
		return models;
	}

	@Test
	public void booleSatCnfHasExactlyTheFormulasModels() throws Exception {
		File in = File.createTempFile("formula", ".boole");
		File out = File.createTempFile("formula", ".cnf");
		// Since ( 1 | d ) is true and ! ( 0 | ! ( b | d ) ) equals b | d, the formula reduces to
		// the predicate below.
		Files.writeString(in.toPath(), "( ( a | ! ( b & ! c ) ) & ! ( a & ! c ) & ( 1 | d ) & ! ( 0 | ! ( b | d ) ) )");
		ParserBooleSAT p = new ParserBooleSAT(100, in);
		p.toCNF(out.getPath());
		Set<Map<String, Boolean>> expected = truthTable(m -> (m.get("a") || !(m.get("b") && !m.get("c")))
				&& !(m.get("a") && !m.get("c")) && (m.get("b") || m.get("d")), "a", "b", "c", "d");
		assertEquals(expected, models(Files.readString(out.toPath())));
		// The number on a's mapping line, read after its tab-separated prefix, must map back to a
		// through getVariable.
		assertEquals("a", p.getVariable(Integer.parseInt(Files.readString(out.toPath()).split("c a\t\t")[1].split("\n")[0])));
		in.delete();
		out.delete();
	}

	@Test
	public void booleSatToCnfFromStringPrintsMappingAndCnf() throws Exception {
		String dimacs = QbfSupport.run("", () -> ParserBooleSAT.toCNF(100, "((a|!b)&(b|!(a&c)))"));
		assertEquals(truthTable(m -> (m.get("a") || !m.get("b")) && (m.get("b") || !(m.get("a") && m.get("c"))), "a", "b", "c"), models(dimacs));
		// unbracketed, and with fewer numbers given than variables used
		dimacs = QbfSupport.run("", () -> ParserBooleSAT.toCNF(2, "!(a & b) | !(a & c)"));
		assertEquals(truthTable(m -> !(m.get("a") && m.get("b")) || !(m.get("a") && m.get("c")), "a", "b", "c"), models(dimacs));
		// x bound in the first conjunct and free in the second are two variables
		dimacs = QbfSupport.run("", () -> ParserBooleSAT.toCNF(100, "( exists [x] ( x ) & ! x )"));
		// The bound and the free x each get their own mapping line, counted by splitting on that
		// line's prefix; after projection only one model remains.
		assertEquals(2, dimacs.split("c x\t").length - 1);
		assertEquals(1, models(dimacs).size());
	}

	@Test
	public void mainsPrintTheirResults() throws Exception {
		// Each main with null arguments prints a fixed example. Only the start of its output is
		// checked, or for PrenexPrinter the truth value of the QDIMACS it prints.
		assertTrue(QbfSupport.run("", () -> ParserBoole.main(null)).startsWith("QBF\n3\nq\na 2 \nd\n2 "));
		String sat = QbfSupport.run("", () -> ParserBooleSAT.main(null));
		assertEquals(truthTable(m -> m.get("a") && (m.get("b") || !m.get("c")) && !(m.get("a") && m.get("c")), "a", "b", "c", "d"), models(sat));
		assertTrue(QbfSupport.run("", () -> Parser.main(null)).startsWith("QBF\n7\nq\ne 2 \na 3 \ne 4 \nc\n"));
		assertTrue(QbfSupport.run("", () -> FormulaToCNF.main(null)).startsWith("starting parsing\n---\n 11 0\n"));
		assertTrue(new QbfSupport.Qdimacs(QbfSupport.run("", () -> PrenexPrinter.main(null))).eval());
		assertTrue(QbfSupport.run("", () -> AppendPrenexPrinter.main(null)).startsWith("p cnf 9 6\ne 2 0\na 3 0\n"));
	}
}
