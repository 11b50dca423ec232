/*
 * Runs a three-way merge experiment on one folder that holds an origin model and two working
 * copies. It loads them into an EMF resource set, diffs each copy against the origin, and hands
 * the combined diff and a new conflict report to an encoding service that writes a DIMACS CNF
 * file. An external SAT solver is then run again and again. Each satisfying assignment becomes a
 * MergeAdvice, then a merged model file that is verified, and is then blocked by a clause so the
 * next run must differ on its message variables. Phase timings and counts go into the shared
 * logObservations map and are written as tab-separated rows; performMerge runs setUp, encoding,
 * solving and tearDown in that order.
 */
package org.privetec.multiview.diff.encoding.test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.diff.metamodel.ComparisonResourceSnapshot;
import org.eclipse.emf.compare.match.metamodel.Side;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.privetec.multiview.Message;
import org.privetec.multiview.MultiviewModel;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.Region;
import org.privetec.multiview.State;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.conflictreport.ConflictReportFactory;
import org.privetec.multiview.diff.encoding.engine.ICnfParser;
import org.privetec.multiview.diff.encoding.engine.ILogObservable;
import org.privetec.multiview.diff.encoding.engine.impl.Sequence2SATDIMACSEncodingEngine;
import org.privetec.multiview.diff.encoding.service.EncodingService;
import org.privetec.multiview.merge.MergeAdvice;
import org.privetec.multiview.merge.engine.impl.MultiviewMergeEngine;
import org.privetec.multiview.merge.service.MergeService;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;
import org.modelversioning.core.diff.service.DiffService;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;
import org.modelversioning.core.match.MatchException;
import org.modelversioning.core.match.engine.impl.DefaultMatchEngineSelector;
import org.modelversioning.core.match.service.MatchService;
import org.modelversioning.core.util.UUIDUtil;

/**
 * Implements ILogObservable so that getLogObservation reports the values this tester collected,
 * returning 0 for any that were never recorded.
 */
public class SATEncodingTester implements ILogObservable {

	/**
	 * Progress messages for each phase; main sets this logger to Level.OFF, so those messages only
	 * appear when the class is driven some other way.
	 */
	private static final Logger logger = Logger.getLogger("org.privetec.multiview");

	private static Handler loggerHandler;

	/**
	 * Gets one summary per test instance and a final count; main attaches a timestamped log file
	 * to it.
	 */
	private static final Logger evalLogger = Logger
			.getLogger("org.privetec.multiview.eval");

	private static Handler evalLoggerHandler;

	/**
	 * Gets one tab-separated row per found solution; initTimeLogger replaces its handler for each
	 * test folder.
	 */
	private static final Logger timeLogger = Logger
			.getLogger("org.privetec.multiview.eval.time");

	private static Handler timeLoggerHandler;

	public static final String MVML_FILE_EXTENSION = "mvml";

	public static final String MVCR_FILE_EXTENSION = "mvcr";

	public static String MODEL_NAME = "model";

	/**
	 * Built once at class initialisation from the value MODEL_NAME holds then, so with the default
	 * it matches names such as "model12".
	 */
	public static final String MODEL_NAME_REGEX = MODEL_NAME + "\\d+";

	////// FILES
	// Files on the input
	public static String ORIGIN_FILE = "origin";

	/**
	 * Base names of the input models; setUp and isTestFolder append "." plus MVML_FILE_EXTENSION
	 * to them.
	 */
	public static String WCP1_FILE = "working_copy_1";

	public static String WCP2_FILE = "working_copy_2";
	
	
	// Files on the output
	public static String CNF_FILE = "out.cnf";

	public static String CR_FILE = "conflictreport";

	public static String MERGED_MODEL_NAME = "merged";

	/**
	 * Overwritten by every solver run with the solver's standard output; isSAT and extractVars
	 * read it back.
	 */
	public static String SOLUTION_FILE = "solution";


	/**
	 * Upper bound on the solutions enumerated by getModels. A value of zero or below, such as
	 * Long.MIN_VALUE from the properties file, means no solution is decoded or merged.
	 */
	public static long MAX_MODELS = Long.MAX_VALUE;

	// Path to picosat solver
	public static String PICOSAT_PATH = new File(
			"models/picosat-936/picosat").getAbsolutePath();

	/**
	 * Recreated by every setUp; holds the inputs, the conflict report and each merged model
	 * resource.
	 */
	private ResourceSet resourceSet = null;

	private Resource origin = null;

	private Resource workingCopy1 = null;

	private Resource workingCopy2 = null;

	/**
	 * Reassigned for each solution in buildModel and unloaded right after it is saved.
	 */
	private Resource mergedModelResource = null;

	private Resource conflictModelResource = null;

	/**
	 * Diff of origin against working copy 1 (left) and against working copy 2 (right); both feed
	 * threeWayDiff and the conflict report.
	 */
	private ComparisonResourceSnapshot leftComparisonSnapshot = null;

	private ComparisonResourceSnapshot rightComparisonSnapshot = null;

	/**
	 * Shared input of the encoding service and of every merge in buildModel.
	 */
	private ThreeWayDiffProvider threeWayDiff = null;

	private ConflictReport conflictReport = null;

	private EncodingService encodingService = null;

	private MergeService mergeService = null;

	private ModelVerifier verifier = null;

	/**
	 * Reused as the start mark of whichever phase is being timed; each phase stores now minus this
	 * value under its own key.
	 */
	private long startTime = 0;

	private long currentModelTime = 0;

	/**
	 * Running sum of currentModelTime over all rows written by this tester instance; it is never
	 * reset.
	 */
	private long totalTime = 0;

	/**
	 * Keeps track of tested test instances.
	 */
	private static int testInstanceCounter = 0;

	/**
	 * Both reset at the start of getModels and reported by performMerge in the evaluation summary.
	 */
	private long nrModels = 0;

	private long nrInvalidModels = 0;

	static {
		// read/modify configuration
		Properties prop = new Properties();
		// Read from the working directory once, when the class loads. A missing file raises an
		// IOException, which is logged as a warning, and every default stays.
		try (FileInputStream in = new FileInputStream("SDMerger.properties")) {
			// load properties file
			// instead of using FileInputStream it would also be possible to use
			// this.getClass().getClassLoader().getResourceAsStream("filename");
			// then the file would need to lie in a folder that is part of the
			// class path
			prop.load(in);

			// Each property overrides its default only when present, so a partial file changes
			// only the names it lists.
			if (prop.getProperty("path.picosat") != null) {
				PICOSAT_PATH = new File(prop.getProperty("path.picosat")).getAbsolutePath();
			}
			
			if (prop.getProperty("name.origin") != null) {
				ORIGIN_FILE = prop.getProperty("name.origin");
			}
			if (prop.getProperty("name.working_copy1") != null) {
				WCP1_FILE = prop.getProperty("name.working_copy1");
			}
			if (prop.getProperty("name.working_copy2") != null) {
				WCP2_FILE = prop.getProperty("name.working_copy2");
			}
			if (prop.getProperty("name.conflictreport") != null) {
				CR_FILE = prop.getProperty("name.conflictreport");
			}
			if (prop.getProperty("name.merged") != null) {
				MERGED_MODEL_NAME = prop.getProperty("name.merged");
			}
			// Accepts the literal text "Long.MAX_VALUE" or "Long.MIN_VALUE", or a decimal number.
			// Text like "abc" fails parsing, logs a warning and keeps the value held before.
			if (prop.getProperty("value.max_models") != null) {
				if (prop.getProperty("value.max_models").equals(
						"Long.MAX_VALUE")) {
					MAX_MODELS = Long.MAX_VALUE;
				} else if (prop.getProperty("value.max_models").equals(
						"Long.MIN_VALUE")) {
					MAX_MODELS = Long.MIN_VALUE;
				} else {
					try {
						MAX_MODELS = Long.parseLong(prop
								.getProperty("value.max_models"));
					} catch (NumberFormatException e) {
						logger.log(
										Level.WARNING,
										"Unexpected value of property max_models: {0}. Falling back to default value: {1}",
										new Object[] {
												prop.getProperty("value.max_models"),
												MAX_MODELS });
					}
				}
			}
		} catch (IOException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * The encoding engine is later cast to ILogObservable and ICnfParser, so the engine passed
	 * here must implement both.
	 */
	public SATEncodingTester() {
		logger.log(Level.INFO, "Starting {0}", getClass().getName());
		encodingService = new EncodingService(new Sequence2SATDIMACSEncodingEngine());
		mergeService = new MergeService(new MultiviewMergeEngine());
		verifier = new ModelVerifier();
	}

	/**
	 * Every step's failure is logged rather than thrown, so a caller looping over folders
	 * continues with the next one.
	 */
	public void performMerge(String path) {
		logger.log(Level.INFO, "Starting {0} with path {1}.", new Object[] {
				encodingService.getEncodingEngine().getClass().getName(), path });

		// Later file names are built by plain concatenation, e.g. "tests/a" becomes "tests/a/" so
		// that CNF_FILE gives "tests/a/out.cnf".
		if (path.endsWith(File.separator) == false) {
			path = path + File.separator;
		}

		try {
			// A MatchException or IOException from here on skips the solving and the counter
			// increment and goes straight to tearDown.
			setUp(path);

			File encodingOutput = new File(path + CNF_FILE);

			encodingService.generateEncodedDiffModel(threeWayDiff,conflictReport, encodingOutput);
			// The conflict report is saved here after encoding and saved again in tearDown.
			conflictModelResource.save(Collections.EMPTY_MAP);

			
			// save some observations from encoding service
			logObservations.put(ILogObservable.LogObservation.ENC,
					((ILogObservable) encodingService.getEncodingEngine()).getLogObservation(ILogObservable.LogObservation.ENC));
			// Copies the engine's own measurements into this tester's map so logTimeObservation
			// can print them in the same row as the tester's timings.
			logObservations.put(ILogObservable.LogObservation.DIFF_POST,
					((ILogObservable)encodingService.getEncodingEngine()).getLogObservation(ILogObservable.LogObservation.DIFF_POST));
			logObservations.put(ILogObservable.LogObservation.CNF_VAR_COUNT,
					((ILogObservable)encodingService.getEncodingEngine()).getLogObservation(ILogObservable.LogObservation.CNF_VAR_COUNT));
			logObservations.put(ILogObservable.LogObservation.CNF_CLAUSE_COUNT,
					((ILogObservable)encodingService.getEncodingEngine()).getLogObservation(ILogObservable.LogObservation.CNF_CLAUSE_COUNT));
			
			// solve and generate models
			getModels(path);

			// Counts only instances that got through encoding and solving without a caught
			// exception; main prints this total at the end.
			testInstanceCounter++;
		} catch (IOException e) {
			logger.log(Level.SEVERE, e.getMessage());
		} catch (MatchException e) {
			logger.log(Level.SEVERE, e.getMessage());
		} finally {
			tearDown();
		}

		logger.log(Level.INFO,
				"Sequence2SATEncodingEngine with path {0} done.", path);
		// Written even when setUp failed, in which case the counts still hold their initial zeros.
		evalLogger.log(
						Level.INFO,
						"Test instance: {0}\nSolutions found: {1}\nInvalid solutions: {2}\nOrigin Msg Count: {3}\nAdded Msg Count: {4}\n",
						new Object[] {
								path,
								nrModels,
								nrInvalidModels,
								getLogObservation(ILogObservable.LogObservation.MSG_COUNT),
								getLogObservation(ILogObservable.LogObservation.ADD_MSG_COUNT) });
	}

	/**
	 * Enumerates solutions by repeating solve, decode, merge, verify and block on the same CNF
	 * file, which grows by one clause per solution.
	 */
	private void getModels(String path) {
		logger.log(Level.INFO, "Starting SAT solver.");

		File cnfFile = new File(path + CNF_FILE);
		nrModels = 0;
		nrInvalidModels = 0;

		startTime  = System.currentTimeMillis();
		// The first solver run on the freshly encoded CNF; its time is kept under SAT for the
		// first row.
		File solution = runSATsolver(cnfFile, path);
		logObservations.put(ILogObservable.LogObservation.SAT, System.currentTimeMillis() - startTime);
		
		// Stops when the solver reports anything but SATISFIABLE or when the cap is reached. With
		// MAX_MODELS = 3, the fourth solver run still happens, but the loop exits before decoding
		// it.
		while (isSAT(solution) && nrModels < MAX_MODELS) {
			logger.log(Level.INFO, "Solution found. Starting variable extraction.");
			startTime  = System.currentTimeMillis();
			
			nrModels++;
			// Only the positive literals of the assignment, i.e. the variables set true.
			List<Integer> vars = extractVars(solution);

			logger.log(Level.INFO, "Starting mergeAdvice extraction.");

			// Decoding time, from reading the solution file to the finished advice, is stored as
			// DEC.
			MergeAdvice mergeAdvice = getMergeAdvice(vars);

			logObservations.put(ILogObservable.LogObservation.DEC, System.currentTimeMillis() - startTime);

			logger.log(Level.INFO, "Starting model merger.");
			startTime  = System.currentTimeMillis();
			
			File model = buildModel(mergeAdvice, nrModels, path);
			logObservations.put(ILogObservable.LogObservation.MERGE, System.currentTimeMillis() - startTime);

			logger.log(Level.INFO, "Starting verifier.");
			startTime  = System.currentTimeMillis();
			
			// Verification works on the written model file, not on the in-memory resource.
			if (!verifier.verify(model)) {
				evalLogger.log(Level.SEVERE, "Model {0} is INVALID!",model.getAbsolutePath());
				nrInvalidModels++;
				// Ends the whole JVM with status 1, so no further solutions or test folders are
				// processed.
				System.exit(1);
			}
			
			logObservations.put(ILogObservable.LogObservation.VERIFY, System.currentTimeMillis() - startTime);
			// log observations
			logTimeObservation();
			
			logger.log(Level.INFO, "Starting addToCNF.");
			startTime  = System.currentTimeMillis();
			// Appending the blocking clause and fixing the header count are timed together and
			// stored as ENC for the next row.
			cnfFile = addToCNF(vars, cnfFile);

			logger.log(Level.INFO, "Starting increaseClauses.");
			// The DIMACS header has to state the clause count, which grows by one after each
			// appended clause.
			cnfFile = increaseNrClauses(cnfFile, 1);
			logObservations.put(ILogObservable.LogObservation.ENC, System.currentTimeMillis() - startTime);

			logger.log(Level.INFO, "Starting SAT solver.");
			startTime  = System.currentTimeMillis();
			solution = runSATsolver(cnfFile, path);
			logObservations.put(ILogObservable.LogObservation.SAT, System.currentTimeMillis() - startTime);

		}

		// After the enumeration, an unsatisfiable result gets a final row whose model column shows
		// X. A loop ended by the MAX_MODELS cap adds no such row.
		if (!isSAT(solution)) {
			logger.log(Level.INFO, "No solution found.");
			
			// just add log entry for problem to the logger
			logTimeObservation(-1);
		}
	}

	// TODO: reuse code in encoding engine.
	private File addToCNF(List<Integer> vars, File cnfFile) {
		// Opens in append mode, so the new clause follows the existing ones at the end of the
		// file.
		try {
			BufferedWriter cnf = new BufferedWriter(new FileWriter(cnfFile,
					true));

			for (int var : vars) {
				String originVar = ((ICnfParser)encodingService
								.getEncodingEngine()).getVariable(var);
				// Numbers with no mapping, such as a trailing 0 taken from the solver output, give
				// null and are skipped.
				if (originVar == null) {
					// unknown variable --> ignore
					continue;
				}
				// Only message variables enter the clause, the same ones getMergeAdvice uses. True
				// variables 3 and 7 give "-3 -7 0", which forbids that exact combination of true
				// message variables.
				if (originVar.endsWith(Sequence2SATDIMACSEncodingEngine.VAR_EXT_MESSAGE)) {
					cnf.write("-" + var + " ");
				}
			}
			// A DIMACS clause ends with 0. If no true variable is a message variable, the line is
			// only "0", the empty clause, and the next solver run reports UNSATISFIABLE.
			cnf.write("0\n");

			cnf.close();

			return cnfFile;
		} catch (IOException e) {
			logger.log(Level.SEVERE, e.getMessage());
		}
		return cnfFile;
	}

	/**
	 * Builds the advice from the names, not the numbers, of the true message variables, in the
	 * order the solver listed them.
	 */
	private MergeAdvice getMergeAdvice(List<Integer> vars) {
		MergeAdvice mergeAdvice = new MergeAdvice();

		for (int var : vars) {
			String originVar = ((ICnfParser)encodingService
							.getEncodingEngine()).getVariable(var);
			if (originVar == null) {
				// unknown variable --> ignore
				continue;
			}

			// The same suffix filter as in addToCNF, so the advice covers exactly the variables
			// that the next blocking clause negates.
			if (originVar.endsWith(Sequence2SATDIMACSEncodingEngine.VAR_EXT_MESSAGE)) {
				mergeAdvice
						.addPosition(((ICnfParser)encodingService
										.getEncodingEngine()).getVariable(var));
			}
		}
		return mergeAdvice;
	}

	private File buildModel(MergeAdvice mergeAdvice, long count, String path) {
		// One file per solution, e.g. path "t/", name "merged" and count 2 give "t/merged2.mvml",
		// so earlier merged models are kept.
		File model = new File(path + MERGED_MODEL_NAME + count + "."
				+ MVML_FILE_EXTENSION);

		try {
			mergedModelResource = resourceSet.createResource(URI
					.createFileURI(model.getAbsolutePath()));

			mergeService.generateMergedModel(threeWayDiff, mergeAdvice, mergedModelResource, conflictModelResource);

			mergedModelResource.save(Collections.EMPTY_MAP);

		} catch (IOException e) {
			logger.log(Level.SEVERE, e.getMessage());
		}

		// Runs even after a failed save; the caller works only with the returned file.
		mergedModelResource.unload();
		return model;
	}

	/**
	 * Rewrites the CNF header through a temporary file and then copies it back over the original,
	 * so the returned File is the same object that was passed in.
	 */
	private File increaseNrClauses(File cnf, int nrIncrease) {
		File newFile = new File(cnf.getAbsolutePath() + ".tmp");

		try (BufferedReader reader = new BufferedReader(new FileReader(cnf));
				PrintWriter writer = new PrintWriter(new FileWriter(newFile))) {
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Every line that starts with "p" is taken as the header "p cnf <vars> <clauses>".
				// For example, "p cnf 120 450" with an increase of 1 becomes "p cnf 120 451 ".
				if (line.startsWith("p")) {
					StringTokenizer tokenizer = new StringTokenizer(line, " ");
					writer.print(tokenizer.nextToken() + " "); // p
					writer.print(tokenizer.nextToken() + " "); // cnf
					writer.print(tokenizer.nextToken() + " "); // var number
					// Read the old number of clauses and increase it
					int nrClauses = Integer.parseInt(tokenizer.nextToken())+ nrIncrease;
					writer.print(nrClauses + " ");
					writer.println();
					// Keeps the logged clause count in step with the file as clauses are added.
					logObservations.put(ILogObservable.LogObservation.CNF_CLAUSE_COUNT, new Long(nrClauses));
				} else {
					writer.println(line);
				}
			}

			reader.close();
			writer.close();

			// Closing both streams first ensures the temporary file is fully written before its
			// content is copied over the original.
			moveFile(newFile, cnf);
			return cnf;
		} catch (IOException e) {
			logger.log(Level.SEVERE, e.getMessage());
		}

		return cnf;
	}

	/**
	 * Returns the true variables of the solution. On a missing file it logs the error and returns
	 * an empty list.
	 */
	private List<Integer> extractVars(File solution) {
		List<Integer> vars = new ArrayList<Integer>();
		try (Scanner scanner = new Scanner(solution)) {
			// The first line is the solver's status line, e.g. "s SATISFIABLE".
			scanner.nextLine(); // Skip the first line of the output

			while (scanner.hasNext()) {
				String currVar = scanner.next();

				// Skips negated literals and the "v" prefix that starts each value line; the
				// terminating "0" is kept and the callers drop it.
				if (currVar.startsWith("-") || currVar.startsWith("v")) {
					// Skip variables not set true!
					continue;
				}

				// A token that is not an integer throws NumberFormatException, which is not caught
				// here.
				vars.add(Integer.parseInt(currVar));
			}
			return vars;
		} catch (FileNotFoundException e) {
			logger.log(Level.SEVERE, e.getMessage());
		}
		return vars;
	}

	/**
	 * Reads only the status line: after the leading "s", the next token decides the result.
	 */
	private boolean isSAT(File solution) {
		try (Scanner scanner = new Scanner(solution)) {
			scanner.skip("s"); // Skip the status line prefix.
			String result = scanner.next();
			// "UNSATISFIABLE" or any other word gives false, as does a missing solution file.
			if (result.equals("SATISFIABLE")) {
				return true;
			} else {
				return false;
			}
		} catch (FileNotFoundException e) {
			logger.log(Level.SEVERE, e.getMessage());
			return false;
		}
	}

	/**
	 * Runs the solver executable at PICOSAT_PATH with the CNF path as its only argument and copies
	 * its standard output to SOLUTION_FILE under path.
	 */
	private File runSATsolver(File cnf, String path) {
		String cnfPath = cnf.getAbsolutePath();
		try {

			Runtime rt = Runtime.getRuntime();
			// The argument array form passes the paths as single arguments, so spaces in them are
			// not split.
			Process process = rt.exec(new String[] { PICOSAT_PATH, cnfPath });

			// The FileWriter truncates the previous solution, so the file always holds the latest
			// run only.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));

					FileWriter fstream = new FileWriter(path + File.separator
							+ SOLUTION_FILE);
					BufferedWriter out = new BufferedWriter(fstream)) {
				String line;
				// Spins without sleeping until the solver has produced output; readLine then
				// returns null once the process closes its standard output.
				while (!reader.ready()) {

				}
				while ((line = reader.readLine()) != null) {
					out.write(line + "\n");
				}
				// Waits for exit only after draining stdout, so the solver is not stalled by a
				// full output pipe.
				process.waitFor();
			} finally {
				// Closes the process's stdin and stderr pipes, which this method never uses.
				process.getOutputStream().close();
				process.getErrorStream().close();
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, e.getMessage());
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE, e.getMessage());
		}

		// Returned even after an error, so isSAT decides from whatever file is there, or reports
		// false when there is none.
		return new File(path + File.separator + SOLUTION_FILE);
	}

	/**
	 * Must run before encoding: it fills resourceSet, the three input resources, both snapshots,
	 * threeWayDiff, conflictReport and conflictModelResource.
	 */
	private void setUp(String path) throws MatchException {
		resourceSet = new ResourceSetImpl();
		// All three extensions use the UUID factory, so elements are identified by UUID when
		// diffed and saved.
		resourceSet
				.getResourceFactoryRegistry()
				.getExtensionToFactoryMap()
				.put(MVML_FILE_EXTENSION, new UUIDResourceFactoryImpl());
		resourceSet
				.getResourceFactoryRegistry()
				.getExtensionToFactoryMap()
				.put(MVCR_FILE_EXTENSION, new UUIDResourceFactoryImpl());
		resourceSet
				.getResourceFactoryRegistry()
				.getExtensionToFactoryMap()
				.put("xmi", new UUIDResourceFactoryImpl());

		// Read models to be merged
		URI originURI = URI.createFileURI(new File(path + ORIGIN_FILE + "."
				+ MVML_FILE_EXTENSION).getAbsolutePath());
		// Loaded as is. Each input is assumed to have at least one root object, since get(0) is
		// called on its contents.
		origin = resourceSet.getResource(originURI, true);

		URI workingCopy1URI = URI.createFileURI(new File(path + WCP1_FILE + "."
				+ MVML_FILE_EXTENSION).getAbsolutePath());
		workingCopy1 = resourceSet.getResource(workingCopy1URI, true);
		// UUIDs are added to the working copies only; they are saved below so the ids on disk
		// match the ones used in the diff.
		UUIDUtil.addUUIDs(workingCopy1.getContents().get(0));

		URI workingCopy2URI = URI.createFileURI(new File(path + WCP2_FILE + "."
				+ MVML_FILE_EXTENSION).getAbsolutePath());
		workingCopy2 = resourceSet.getResource(workingCopy2URI, true);
		UUIDUtil.addUUIDs(workingCopy2.getContents().get(0));

		// Create the conflict report to be populated

		URI conflictReportURI = URI.createFileURI(new File(path + CR_FILE + "."
				+ MVCR_FILE_EXTENSION).getAbsolutePath());
		// Created empty here; the report is added to it below, and tearDown saves it.
		conflictModelResource = resourceSet.createResource(conflictReportURI);

		// Persist the UUIDs added to the working copies.
		try {
			// A save failure is only logged, and setUp goes on with the in-memory models.
			workingCopy1.save(Collections.EMPTY_MAP);
			workingCopy2.save(Collections.EMPTY_MAP);
		} catch (IOException e) {
			logger.log(Level.SEVERE, e.getMessage());
		}

		// DIFF EMF
		startTime = System.currentTimeMillis();
		// Both match models compare the origin with one working copy. The combined time of both
		// match-and-diff runs is stored as DIFF_EMF.
		MatchService matchService = new MatchService(
				new DefaultMatchEngineSelector(false));
		DiffService diffService = new DiffService();

		leftComparisonSnapshot = diffService.generateComparisonResourceSnapshot(matchService
				.generateMatchModel(origin, workingCopy1));
		rightComparisonSnapshot = diffService.generateComparisonResourceSnapshot(matchService
				.generateMatchModel(origin, workingCopy2));

		// The left side is working copy 1 and the right side is working copy 2, as encoded by the
		// two snapshots.
		threeWayDiff = new ThreeWayDiffProvider(leftComparisonSnapshot, rightComparisonSnapshot);
		logObservations.put(ILogObservable.LogObservation.DIFF_EMF,System.currentTimeMillis() - startTime);

		conflictReport = ConflictReportFactory.eINSTANCE
				.createConflictReport();

		// The report holds both snapshots so that its saved file covers the same comparison that
		// was encoded.
		conflictReport.setLeftComparisonSnapshot(leftComparisonSnapshot);
		conflictReport.setRightComparisonSnapshot(rightComparisonSnapshot);

		conflictModelResource.getContents().add(conflictReport);

		// Counts the messages in the origin's sequence view; this stays constant for every row of
		// the folder.
		logObservations.put(ILogObservable.LogObservation.MSG_COUNT,
				new Long(((MultiviewModel) origin.getContents().get(0))
						.getSequenceview().getMessages().size()));
		long nrAddedMessages = 0;
		// Counts added Message objects from both sides; the true argument is passed to
		// getAddedEObjects for each side.
		for (EObject o : threeWayDiff.getAddedEObjects(Side.LEFT, true)) {
			if (o instanceof Message)
				nrAddedMessages++;
		}
		for (EObject o : threeWayDiff.getAddedEObjects(Side.RIGHT, true)) {
			if (o instanceof Message)
				nrAddedMessages++;
		}
		logObservations.put(ILogObservable.LogObservation.ADD_MSG_COUNT,nrAddedMessages);
		long nrStates = 0;
		long nrTransitions = 0;
		// Sums the states of every region in the origin's state view. Transitions are counted as
		// incoming edges of those states, so each transition is counted once at its target.
		for (Region r : ((MultiviewModel) origin.getContents().get(0))
				.getStateview().getStatemachines()) {
			nrStates = nrStates + r.getStates().size();
			for (State s : r.getStates()) {
				nrTransitions = nrTransitions + s.getIncoming().size();
			}
		}
		logObservations.put(ILogObservable.LogObservation.STATE_COUNT, nrStates);
		logObservations.put(ILogObservable.LogObservation.TRANSITION_COUNT, nrTransitions);

	}

	/**
	 * Saves the conflict report a second time and unloads all inputs. If setUp stopped early, the
	 * resulting exception from a field that was never set is caught and logged.
	 */
	private void tearDown() {
		try {
			conflictModelResource.save(Collections.EMPTY_MAP);
			conflictModelResource.unload();
			origin.unload();
			workingCopy1.unload();
			workingCopy2.unload();
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage());
		}
	}

	/**
	 * One argument names a single test folder; "-r DIR" walks a directory tree. Any other input
	 * prints the usage text.
	 */
	public static void main(String[] args) throws SecurityException,
			IOException {

		String logname = "";
		// The log name comes from the folder argument with separators replaced by "-", e.g.
		// "tests/a" gives "tests-a_<millis>.log".
		if (args.length == 1) {
			logname = args[0].replace(File.separator, "-");
		} else if (args.length == 2) {
			logname = args[1].replace(File.separator, "-");
		}

		Handler fileHandler = new FileHandler(logname + "_"
				+ new Date().getTime() + ".log", true);
		fileHandler.setFormatter(new SimpleFormatter());
		evalLogger.addHandler(fileHandler);
		evalLogger.setLevel(Level.ALL);

		Handler heartbeatHandler = new FileHandler(logname + "_heartbeat_"
				+ new Date().getTime() + ".log", true);
		heartbeatHandler.setFormatter(new SimpleFormatter());
		// Silences the progress logger entirely, so output goes only to the evaluation and time
		// loggers.
		logger.setLevel(Level.OFF);

		if (args.length > 0) {
			// Registers the package and the UUID factory globally, in addition to the
			// per-resource-set registration done in setUp.
			EPackage.Registry.INSTANCE.put(
					MultiviewPackage.eINSTANCE.getNsURI(),
					MultiviewPackage.eINSTANCE);
			Resource.Factory.Registry.INSTANCE
					.getExtensionToFactoryMap()
					.put(MVML_FILE_EXTENSION, new UUIDResourceFactoryImpl());
		}
		// if the source directory is a test folder
		if (args.length == 1 && isTestFolder(new File(args[0]))) {
			// In this mode initTimeLogger is not called, so the time rows go to the time logger's
			// default parent handlers.
			final File srcDir = new File(args[0]);
			final SATEncodingTester tester = new SATEncodingTester();
			tester.performMerge(srcDir.getPath());

		} else if (args.length == 2 && args[0].equals("-r")
				&& new File(args[1]).isDirectory()) {
			// Folders that fail isTestFolder are not processed themselves, but their
			// subdirectories are still searched.
			runSATEncodingTesterRecursively(new File(args[1]));
		} else {
			System.out
					.println("SYNOPSIS \n"
							+ "SATEncodingTester [OPTION] SOURCE_DIR \n"
							+ "\n"
							+ "DESCRIPTION \n"
							+ "Encodes the Merge Problem of the given SOURCE_DIR in SAT. \n"
							+ "\n" + "-r \t follow directory tree recursively. \n");
		}
		// Reports testInstanceCounter, which is shared by every tester created in this run.
		evalLogger.log(Level.INFO, "Done. {0} instances performed.",
				testInstanceCounter);
		heartbeatHandler.close();

	}

	/**
	 * Gives each test folder its own time log, created fresh rather than appended, inside that
	 * folder.
	 */
	private static void initTimeLogger(String path) throws IOException {
		// flush and remove existing time logger handlers
		Handler[] handlers = timeLogger.getHandlers();
		// Old handlers are flushed and closed first, so rows from the previous folder are complete
		// and do not leak into the new file.
		for (Handler h : handlers) {
			h.flush();
			h.close();
			timeLogger.removeHandler(h);
		}
		// E.g. path "tests/a" gives "tests/a/tests_a-<Date.toString()>_time.log"; the date text
		// contains spaces and colons.
		timeLoggerHandler = new FileHandler(path + File.separator
				+ path.replace(File.separator, "_") + "-" + new Date()
				+ "_time.log", false);
		// we want just the bare message
		timeLoggerHandler.setFormatter(new Formatter() {
			@Override
			public String format(LogRecord record) {
				// Outputs only the formatted message with no level or timestamp; each row carries
				// its own newline.
				StringBuilder builder = new StringBuilder();
				builder.append(formatMessage(record));
				return builder.toString();
			}
		});
		timeLogger.addHandler(timeLoggerHandler);
		timeLogger.setLevel(Level.INFO);
		// Keeps the rows out of the parent handlers, so they appear only in the time log file.
		timeLogger.setUseParentHandlers(false);

		// log header
		timeLogger
				.log(Level.INFO,
						"nr\tdiff_emf\tdiff_post\tenc\tsat\tdec\tmerge\tverify\tsum\tssum\tmsg\tmsg_add\tstates\ttransitions\tvar\tclauses\tvalid\n");
	}

	/**
	 * Depth-first walk; a fresh tester per test folder means model counts and totalTime restart
	 * for each folder.
	 */
	private static void runSATEncodingTesterRecursively(File file) {
		if (file.isDirectory()) {
			// The time logger is set up before the tester is created, so the tester's rows go to
			// this folder's file.
			if (isTestFolder(file)) {
				try {
					initTimeLogger(file.getPath().toString());
				} catch (IOException e) {
					logger.log(Level.SEVERE, e.getMessage());
				}
				SATEncodingTester tester = new SATEncodingTester();
				tester.performMerge(file.getPath());
			}
			// Subdirectories are searched even inside a test folder, so nested test folders are
			// also processed.
			for (File f : file.listFiles()) {
				if (f.isDirectory())
					runSATEncodingTesterRecursively(f);
			}
		} else {
			return;
		}
	}

	/**
	 * A folder qualifies only if the origin and both working-copy files, with the model extension,
	 * all exist.
	 */
	private static boolean isTestFolder(File file) {
		if (file.isDirectory()//
				&& new File(file.getPath() + File.separator + ORIGIN_FILE + "."
						+ MVML_FILE_EXTENSION).exists() //
				&& new File(file.getPath() + File.separator + WCP1_FILE + "."
						+ MVML_FILE_EXTENSION).exists() //
				&& new File(file.getPath() + File.separator + WCP2_FILE + "."
						+ MVML_FILE_EXTENSION).exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Copies the whole content of sourceFile over destFile, truncating it first, and then deletes
	 * sourceFile.
	 */
	public static void moveFile(File sourceFile, File destFile)
			throws IOException {

		// Creating the file first is harmless: FileOutputStream would also create it.
		if (!destFile.exists()) {
			destFile.createNewFile();
		}

		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();

			long count = 0;
			long size = source.size();

			// transferFrom may copy fewer bytes than asked, so the loop continues at the current
			// offset until size bytes are written.
			while ((count += destination.transferFrom(source, count, size
					- count)) < size)
				;
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
		// The result of delete is not checked, so a leftover temporary file goes unnoticed.
		sourceFile.delete();
	}

	@Override
	public Long getLogObservation(ILogObservable.LogObservation observation) {
		// Keys never put give 0, so a phase that was never measured adds nothing to the sum.
		if (logObservations.containsKey(observation)) {
			return logObservations.get(observation);
		} else {
			return 0l;
		}
	}

	private void logTimeObservation() {
		logTimeObservation(nrModels);
	}

	/**
	 * A modelCounter of -1 marks the row written after an UNSATISFIABLE result and is printed as
	 * X.
	 */
	private void logTimeObservation(long modelCounter) {
		String emptyVal = "X";
		long emptyTime = -1l; 
		// calculate Currenttime
		currentModelTime = getLogObservation(ILogObservable.LogObservation.DIFF_EMF)
				+ getLogObservation(ILogObservable.LogObservation.DIFF_POST)
				+ getLogObservation(ILogObservable.LogObservation.ENC)
				+ getLogObservation(ILogObservable.LogObservation.SAT)
				+ getLogObservation(ILogObservable.LogObservation.DEC)
				+ getLogObservation(ILogObservable.LogObservation.MERGE)
				+ getLogObservation(ILogObservable.LogObservation.VERIFY);
		// Turns ssum into a running total, e.g. rows with sums 40, 25 and 30 show 40, 65 and 95.
		totalTime = totalTime + currentModelTime;

		// log observations
		timeLogger.log(Level.INFO,
				"{0}\t{1}\t{2}\t{3}\t{4}\t{5}\t{6}\t{7}\t{8}\t{9}\t{10}\t{11}\t{12}\t{13}\t{14}\t{15}\t{16}\n",
				new Object[] {
						(modelCounter != emptyTime ? modelCounter : emptyVal),
						(getLogObservation(ILogObservable.LogObservation.DIFF_EMF) != emptyTime ? getLogObservation(ILogObservable.LogObservation.DIFF_EMF)
								: emptyVal),
						(getLogObservation(ILogObservable.LogObservation.DIFF_POST) != emptyTime ? getLogObservation(ILogObservable.LogObservation.DIFF_POST)
								: emptyVal),
						(getLogObservation(ILogObservable.LogObservation.ENC) != emptyTime ? getLogObservation(ILogObservable.LogObservation.ENC)
								: emptyVal),
						(getLogObservation(ILogObservable.LogObservation.SAT) != emptyTime ? getLogObservation(ILogObservable.LogObservation.SAT)
								: emptyVal),
						(getLogObservation(ILogObservable.LogObservation.DEC) != emptyTime ? getLogObservation(ILogObservable.LogObservation.DEC)
								: emptyVal),
						(getLogObservation(ILogObservable.LogObservation.MERGE) != emptyTime ? getLogObservation(ILogObservable.LogObservation.MERGE)
								: emptyVal),
						(getLogObservation(ILogObservable.LogObservation.VERIFY) != emptyTime ? getLogObservation(ILogObservable.LogObservation.VERIFY)
								: emptyVal), currentModelTime, totalTime,
						getLogObservation(ILogObservable.LogObservation.MSG_COUNT),
						getLogObservation(ILogObservable.LogObservation.ADD_MSG_COUNT),
						getLogObservation(ILogObservable.LogObservation.STATE_COUNT),
						getLogObservation(ILogObservable.LogObservation.TRANSITION_COUNT),
						getLogObservation(ILogObservable.LogObservation.CNF_VAR_COUNT),
						getLogObservation(ILogObservable.LogObservation.CNF_CLAUSE_COUNT),
						getLogObservation(ILogObservable.LogObservation.VALID) });
		// reset observations
		logObservations.put(ILogObservable.LogObservation.DIFF_EMF, emptyTime);
		// Phases reset to -1 print as X until they are measured again. DIFF_EMF and DIFF_POST are
		// measured once per folder, so only the first row shows them, while the count columns
		// repeat unchanged on every row.
		logObservations.put(ILogObservable.LogObservation.DIFF_POST, emptyTime);
		logObservations.put(ILogObservable.LogObservation.ENC, emptyTime);
		logObservations.put(ILogObservable.LogObservation.SAT, emptyTime);
		logObservations.put(ILogObservable.LogObservation.DEC, emptyTime);
		logObservations.put(ILogObservable.LogObservation.MERGE, emptyTime);
		logObservations.put(ILogObservable.LogObservation.VERIFY, emptyTime);
		logObservations.put(ILogObservable.LogObservation.VALID, emptyTime);
	}
}
