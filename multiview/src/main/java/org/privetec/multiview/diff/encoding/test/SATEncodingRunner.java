/*
 * Solves a three-way model merge by SAT enumeration. A test folder holds an origin model and two
 * working copies; the three-way difference is computed and wrapped in a conflict report. The merge
 * problem is then encoded as a DIMACS CNF file, either directly or through a Tseitin conversion.
 * The external SAT solver is run repeatedly: each satisfying assignment is decoded into a
 * MergeAdvice of message variables, merged into a numbered model file and verified. A clause
 * blocking that choice is then appended so the next run must differ. Per-stage timings and counts
 * gather in the observation map and are written as one tab-separated row per model. Calls must run
 * in the order setUp, encoding, getModels, then tearDown.
 */
package org.privetec.multiview.diff.encoding.test;

import at.jku.fmv.qbf.nnf.parser.ParserBooleSAT;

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
import java.util.logging.ConsoleHandler;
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
import org.privetec.multiview.diff.encoding.engine.IEncodingEngine;
import org.privetec.multiview.diff.encoding.engine.ILogObservable;
import org.privetec.multiview.diff.encoding.engine.impl.Sequence2SATDIMACSEncodingEngine;
import org.privetec.multiview.diff.encoding.engine.impl.Sequence2SATEncodingEngine;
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
 * Runs the SAT encoding in one test instance
 * and generates all solutions by utilizing picosat.
 * 
 */
public class SATEncodingRunner implements ILogObservable {

	/**
	 * General progress log; main gives it a file handler and turns off its parent handlers, so
	 * these messages go only to that file.
	 */
	private static final Logger logger = Logger.getLogger("org.privetec.multiview");
	private static Handler loggerHandler;
	/**
	 * Evaluation log holding one summary per test instance and the invalid-model messages; main
	 * writes it to a file and to the console.
	 */
	private static final Logger evalLogger = Logger.getLogger("org.privetec.multiview.eval");
	private static Handler evalLoggerHandler;
	/**
	 * Timing table log; initTimeLogger replaces its handler for each test folder, so each folder
	 * gets its own table file.
	 */
	private static final Logger timeLogger = Logger.getLogger("org.privetec.multiview.eval.time");
    private static Handler timeLoggerHandler;

	/**
	 * MODEL_NAME_REGEX is built once at class initialization from the initial value "model", so it
	 * matches names such as "model12" even if MODEL_NAME is reassigned later.
	 */
	public static String MODEL_NAME = "model";
	public static final String MODEL_NAME_REGEX = MODEL_NAME + "\\d+";
	/**
	 * OUTPUT_FILE receives the non-CNF encoding before conversion. CNF_FILE is the DIMACS file the
	 * solver reads and the enumeration loop extends. SOLUTION_FILE is rewritten with the solver's
	 * output on every run.
	 */
	public static String OUTPUT_FILE = "encoding.sat";
	public static String CNF_FILE = "out.cnf";
	public static String SOLUTION_FILE = "solution";
	/**
	 * Extensions for model files and conflict report files; setUp registers a UUID resource
	 * factory for both.
	 */
	public static final String MVML_FILE_EXTENSION = "mvml";
	public static final String MVCR_FILE_EXTENSION = "mvcr";
	/**
	 * Base names without extension; the loading code appends "." plus MVML_FILE_EXTENSION or
	 * MVCR_FILE_EXTENSION. The static block can override each of them from properties.
	 */
	public static String ORIGIN_FILE = "origin";
	public static String WCP1_FILE = "working_copy_1";
	public static String WCP2_FILE = "working_copy_2";
	public static String CR_FILE = "conflictreport";
	/**
	 * Prefix of generated merged models; buildModel appends the model number, giving for example
	 * merged3.mvml.
	 */
	public static String MERGED_MODEL_NAME = "merged";
	// max nr of models to generate
	public static long MAX_MODELS = Long.MAX_VALUE;
	/**
	 * Both paths are made absolute against the working directory at class load, so the solver and
	 * the converter are found wherever the test folder is.
	 */
	public static String PICOSAT_PATH = new File("models/picosat-936/picosat").getAbsolutePath();
	public static String TSEITIN_PATH = new File("models/nnf.jar").getAbsolutePath();
	/**
	 * The chosen class must implement IEncodingEngine and have an accessible no-argument
	 * constructor, because the constructor instantiates it reflectively and casts the result.
	 */
	public static Class encodingEngineClass =
			Sequence2SATDIMACSEncodingEngine.class;
	// nr of performed merge instances, used for final output only
	private static int testInstanceCounter = 0;
    /**
     * Counters for the current instance; getModels resets both before its first solver run.
     */
    private long nrModels = 0;
    private long nrInvalidModels = 0;

    /**
     * startTime is one stopwatch reused by every stage. currentModelTime is the stage sum of the
     * latest row, and totalTime accumulates those sums for this runner; each test folder uses a
     * fresh runner, so totalTime restarts per folder.
     */
    private long startTime = 0;
    private long currentModelTime = 0;
    private long totalTime = 0;

	static {
		// Runs once before any instance exists. Each property overrides its default only when
		// present. A missing SDMerger.properties throws FileNotFoundException, an IOException,
		// which is logged as a warning while all defaults stay.
		Properties prop = new Properties();
		try (FileInputStream in = new FileInputStream("SDMerger.properties")) {
			prop.load(in);
			if (prop.getProperty("path.picosat") != null) {
				PICOSAT_PATH = new File(prop.getProperty("path.picosat")).getAbsolutePath();
			}
			if (prop.getProperty("path.tseitin") != null) {
				TSEITIN_PATH = new File(prop.getProperty("path.tseitin")).getAbsolutePath();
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
			if (prop.getProperty("value.max_models") != null) {
				// The literals "Long.MAX_VALUE" and "Long.MIN_VALUE" are accepted besides decimal
				// numbers. With Long.MIN_VALUE or 0, the loop condition nrModels < MAX_MODELS
				// fails at once, so no model is decoded.
				if (prop.getProperty("value.max_models").equals("Long.MAX_VALUE")) {
					MAX_MODELS = Long.MAX_VALUE;
				} else if (
						prop.getProperty("value.max_models").equals("Long.MIN_VALUE")) {
					MAX_MODELS = Long.MIN_VALUE;
				} else {
					try {
						MAX_MODELS = Long.parseLong(prop.getProperty("value.max_models"));
					} catch (NumberFormatException ex) {
						// A value such as "ten" fails to parse; MAX_MODELS keeps its previous
						// value, which the warning reports as the fallback.
						logger.log(Level.WARNING,
								"Unexpected value of property max_models: {0}. Falling back to default value: {1}",
								new Object[]{prop.getProperty("value.max_models"), MAX_MODELS});
					}
				}
			}
			if (prop.getProperty("class.IEncodingEngine") != null) {
				// The class is loaded through this class's loader. If it is not found, the error
				// is logged and the default engine class remains.
				ClassLoader classLoader = SATEncodingRunner.class.getClassLoader();
				Class tmpEncodingEngineClass = null;
				try {
					tmpEncodingEngineClass = classLoader.loadClass(
							prop.getProperty("class.IEncodingEngine"));
				} catch (
                        ClassNotFoundException e) {
					logger.log(Level.SEVERE, e.getMessage());
				}
				if (tmpEncodingEngineClass != null) {
					encodingEngineClass = tmpEncodingEngineClass;
				}
			}
		} catch (IOException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	private ResourceSet resourceSet = null;
	private Resource origin = null;
	private Resource workingCopy1 = null;
	private Resource workingCopy2 = null;
	private Resource mergedModelResource = null;
	private Resource conflictModelResource = null;
	private ComparisonResourceSnapshot leftComparisonSnapshot = null;
	private ComparisonResourceSnapshot rightComparisonSnapshot = null;
	private ThreeWayDiffProvider threeWayDiff = null;
	private ConflictReport conflictReport = null;
	private EncodingService encodingService = null;
	private MergeService mergeService = null;
	private ModelVerifier verifier = null;
	private ParserBooleSAT parser = null;

	/**
	 * Creates the encoding engine reflectively from encodingEngineClass. Any of the three
	 * reflective failures leaves the engine null, and the process then exits with status 1. The
	 * same engine later decodes variable numbers in getMergeAdvice and addToCNF, through
	 * encodingService.getEncodingEngine().
	 */
	public SATEncodingRunner() {
        logger.log(Level.INFO, "Starting {0}", getClass().getName());

		IEncodingEngine encodingEngine = null;
		try {
			encodingEngine =
					(IEncodingEngine) Class.forName(
							encodingEngineClass.getCanonicalName()).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (encodingEngine == null) {
			logger.log(Level.SEVERE, "IEncodingEngine could not be instantiated.");
			System.exit(1);
		}
		// Encoding and merge services are created once per runner; one runner handles one test
		// folder.
		this.encodingService = new EncodingService(encodingEngine);
		this.mergeService = new MergeService(new MultiviewMergeEngine());
		// create model verifier
		this.verifier = new ModelVerifier();
	}

    /**
     * Runs one complete instance for the folder at path. Failures of matching or I/O are logged
     * rather than thrown. The evaluation summary is written in every case, with 0 for any count
     * that was never recorded.
     */
    public void performMerge(String path) {
        logger.log(Level.INFO, "Starting {0} with path {1}.",
                new Object[]{encodingService.getEncodingEngine().getClass().getName(), path});

        // All file names are built by plain concatenation, so the path must end with a separator:
        // "tests/a" becomes "tests/a/", and the CNF file becomes "tests/a/out.cnf".
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        try {
            setUp(path);

            // An ICnfParser engine writes DIMACS straight to CNF_FILE and later decodes its own
            // variables. Any other engine writes to OUTPUT_FILE; ParserBooleSAT converts that
            // file, and the parser is kept in a field so its variable table can decode the
            // solutions.
            if (encodingService.getEncodingEngine() instanceof ICnfParser) {
                File encodingOutput = new File(path + CNF_FILE);
                encodingService.generateEncodedDiffModel(threeWayDiff, conflictReport,
                        encodingOutput);
            } else {
                File encodingOutput = new File(path + OUTPUT_FILE);
                encodingService.generateEncodedDiffModel(threeWayDiff, conflictReport,
                        encodingOutput);

                // convert CNF
                parser = new ParserBooleSAT(100000, encodingOutput);
                // The converted CNF goes to CNF_FILE, the file that getModels reads and extends.
                parser.toCNF(path + CNF_FILE);
            }

            // The conflict report is saved after encoding, so the file holds the report's state as
            // the encoding left it.
            conflictModelResource.save(Collections.EMPTY_MAP);

            // Engine-side measurements are copied into this runner's map so that the first timing
            // row includes them. ENC is replaced later, in the loop, by the time spent adding
            // blocking clauses.
            if (encodingService.getEncodingEngine() instanceof ILogObservable) {
                // store EMF encoding time logged by the encoding engine
                logObservations.put(ILogObservable.LogObservation.ENC,
                        ((ILogObservable) encodingService.getEncodingEngine())
                        .getLogObservation(
                                ILogObservable.LogObservation.ENC));
                // store post diff calculation time logged by the encoding engine
                logObservations.put(ILogObservable.LogObservation.DIFF_POST,
                        ((ILogObservable) encodingService.getEncodingEngine())
                        .getLogObservation(
                                ILogObservable.LogObservation.DIFF_POST));
                // store nr of variables of the CNF returned by the encoding engine
                logObservations.put(ILogObservable.LogObservation.CNF_VAR_COUNT,
                        ((ILogObservable) encodingService.getEncodingEngine())
                        .getLogObservation(
                                ILogObservable.LogObservation.CNF_VAR_COUNT));
                // store nr of clauses of the CNF returned by the encoding engine
                logObservations.put(ILogObservable.LogObservation.CNF_CLAUSE_COUNT,
                        ((ILogObservable) encodingService.getEncodingEngine())
                        .getLogObservation(ILogObservable.LogObservation.CNF_CLAUSE_COUNT));
            }

            // Enumerates and verifies all merged models. It needs the CNF file written above and
            // the resources loaded by setUp.
            getModels(path);

            // Counts only instances that completed without an exception; main reports this total
            // at the end.
            testInstanceCounter++;
         } catch (IOException e) {
             // A failure here skips getModels. tearDown still runs, and the summary below shows
             // whatever counts were recorded.
             logger.log(Level.SEVERE, e.getMessage());
        } catch (MatchException e) {
             logger.log(Level.SEVERE, e.getMessage());
         } finally {
            // Saves and unloads the resources even after a failure; tearDown catches and logs its
            // own errors.
            tearDown();
        }

        logger.log(Level.INFO, "{0} with path {1} done.",
                new Object[]{getClass().getName(), path});

        // Summary fields come from the counters and the observation map; for example, MSG_COUNT
        // reads 0 if setUp failed before counting.
        evalLogger.log(Level.INFO,
                "Test instance: {0}\n" +
                        "Solutions found: {1}\n" +
                        "Invalid solutions: {2}\n" +
                        "Origin Msg Count: {3}\n" +
                        "Added Msg Count: {4}\n" +
                        "IEncodingEngine: {5}\n",
                        new Object[]{path, nrModels, nrInvalidModels,
                                getLogObservation(ILogObservable.LogObservation.MSG_COUNT),
                                getLogObservation(ILogObservable.LogObservation.ADD_MSG_COUNT),
                                encodingService.getEncodingEngine().getClass().getName()});
    }

    /**
     * Loop: solve, decode, merge, verify, log a row, block the solution, solve again. It runs
     * until the solver stops reporting SATISFIABLE or MAX_MODELS models exist. For example, with
     * two solutions it builds merged1 and merged2; the third run is unsatisfiable and a final row
     * marked X is logged.
     */
    private void getModels(String path) {
        logger.log(Level.INFO, "Starting SAT solver.");
        File cnfFile = new File(path + CNF_FILE);
        // run picosat to retrieve one solution
        nrModels = 0;
        // Resetting here makes the row numbers and merged file names start at 1 for this instance.
        nrInvalidModels = 0;

        startTime = System.currentTimeMillis();
        // The first solver run is timed into SAT and appears in the first model's row.
        File solution = runSATsolver(cnfFile, path);
        // store SAT time
        logObservations.put(ILogObservable.LogObservation.SAT, System.currentTimeMillis() - startTime);

        // get solutions as long as there are any
        while (isSAT(solution) && (nrModels < MAX_MODELS)) {
            // nrModels is incremented before buildModel, so the first merged file carries number
            // 1.
            logger.log(Level.INFO, "Solution found. Starting variable extraction.");
            startTime = System.currentTimeMillis();
            nrModels++;

            // extract variables
            List<Integer> vars = extractVars(solution);

            // Only true variables whose names carry the message suffix become merge positions.
            logger.log(Level.INFO, "Starting mergeAdvice extraction.");

            // extract merge advice based on selected variables
            MergeAdvice mergeAdvice = getMergeAdvice(vars);

            // store decode time
            logObservations.put(ILogObservable.LogObservation.DEC,
                    System.currentTimeMillis() - startTime);

            // The merged model is built from the same threeWayDiff and conflict resource for every
            // solution; only the advice changes.
            logger.log(Level.INFO, "Starting model merger.");
            startTime = System.currentTimeMillis();
            // build merged model
            File model = buildModel(mergeAdvice, nrModels, path);
            // store MERGE time
            logObservations.put(ILogObservable.LogObservation.MERGE,
                    System.currentTimeMillis() - startTime);

            // VERIFY times only the verifier call, measured from this point.
            logger.log(Level.INFO, "Starting verifier.");
            startTime = System.currentTimeMillis();
            // verify model
            if (!verifier.verify(model)) {
                // An invalid model is logged to the evaluation log and ends the whole process with
                // status 1, so no further models or folders are processed.
                evalLogger.log(Level.SEVERE, "Model {0} is INVALID!", model.getAbsolutePath());
                nrInvalidModels++;
                logObservations.put(ILogObservable.LogObservation.VALID, 0L);
                System.exit(1);
            } else {
                // VALID is 1 for this row; logTimeObservation resets it to -1 afterwards.
                logObservations.put(ILogObservable.LogObservation.VALID, 1L);
            }

            // store VERIFY time
            logObservations.put(ILogObservable.LogObservation.VERIFY,
                    System.currentTimeMillis() - startTime);

            // Writes the row for model nrModels and resets the stage times to -1, so DIFF_EMF and
            // DIFF_POST, which are not measured again, show X in later rows.
            logTimeObservation();

            // add a clause negating the selected messages to the CNF
            // to enforce a different solution the next time
            logger.log(Level.INFO, "Starting addToCNF.");
            startTime = System.currentTimeMillis();
            // Appends the blocking clause first; the header count is raised only afterwards, so
            // that it matches the clause just added.
            cnfFile = addToCNF(vars, cnfFile);
            // increase nr of clauses
            logger.log(Level.INFO, "Starting increaseClauses.");
            // DIMACS headers declare the clause count, so the header must grow by exactly one
            // clause per appended clause.
            cnfFile = increaseNrClauses(cnfFile, 1);
            logObservations.put(ILogObservable.LogObservation.ENC,
                    System.currentTimeMillis() - startTime);

            logger.log(Level.INFO, "Starting SAT solver.");
            // and call SATsolver again for the next solution
            startTime = System.currentTimeMillis();
            // Each run overwrites SOLUTION_FILE, so only the latest result is checked by isSAT.
            solution = runSATsolver(cnfFile, path);
            // store SAT time
            logObservations.put(ILogObservable.LogObservation.SAT,
                    System.currentTimeMillis() - startTime);
        }
        // Reached with an unsatisfiable result only when the solver ran out of solutions, not when
        // MAX_MODELS was hit. It logs a final row numbered -1, printed as X, that carries the last
        // SAT time.
        if (!isSAT(solution)) {
            logger.log(Level.INFO, "No solution found.");
            logTimeObservation(-1);
        }
    }

    /**
     * Appends one clause to the end of the CNF file. The clause negates every true variable whose
     * name ends with the message suffix of the engine in use. For true variables 3, 7 and 12,
     * where only 3 and 12 are messages, it writes "-3 -12 0". With no message variables it writes
     * "0" alone, the empty clause, which no assignment satisfies, so the next run is
     * unsatisfiable.
     */
    private File addToCNF(List<Integer> vars,
            File cnfFile) {
        try {
            // The writer opens the file in append mode, so the existing clauses stay and the new
            // clause goes after the last line.
            BufferedWriter cnf = new BufferedWriter(new FileWriter(cnfFile, true));
            for (int varNumber : vars) {
                String originVar = null;
                // The branch must match the one taken in performMerge: only an ICnfParser engine
                // knows its own variable numbers; otherwise the conversion parser holds the table.
                if (encodingService.getEncodingEngine() instanceof ICnfParser) {
                    originVar = ((ICnfParser) encodingService
                                    .getEncodingEngine()).getVariable(
                                            varNumber);
                    if (originVar != null) {
                        // only negate message variables
                        if (originVar.endsWith(Sequence2SATDIMACSEncodingEngine
                                .VAR_EXT_MESSAGE)) {
                            cnf.write("-" + varNumber + " ");
                        }
                    }
                } else {
                    originVar = parser.getVariable(varNumber);
                    if (originVar != null) {
                        // only negate message variables
                        if (originVar.endsWith(Sequence2SATEncodingEngine
                                .VAR_EXT_MESSAGE)) {
                            cnf.write("-" + varNumber + " ");
                        }
                    }
                }
            }

            // Terminates the clause; DIMACS clauses end with 0.
            cnf.write("0\n");
            cnf.close();
        } catch (IOException e) {
            logger.log(Level.SEVERE, e.getMessage());
        }
        return cnfFile;
    }

    /**
     * Turns a solution into merge advice. Each true variable is decoded to its name, and only
     * names ending with the engine's message suffix are added as positions, in the order of the
     * solver output. Variables with no name, or with other suffixes, are ignored.
     */
    private MergeAdvice getMergeAdvice(List<Integer> vars) {
        MergeAdvice mergeAdvice = new MergeAdvice();
        for (int varNumber : vars) {
            String originVar = null;
            if (encodingService.getEncodingEngine() instanceof ICnfParser) {
                originVar =
                        ((ICnfParser) encodingService.getEncodingEngine())
                                .getVariable(varNumber);
                if (originVar != null) {
                    // only add messages
                    if (originVar.endsWith(Sequence2SATDIMACSEncodingEngine.VAR_EXT_MESSAGE)) {
                        mergeAdvice.addPosition(
                                ((ICnfParser) encodingService.getEncodingEngine())
                                        .getVariable(varNumber));
                    }
                }
            } else {
                originVar = parser.getVariable(varNumber);
                if (originVar != null) {
                    // only add messages
                    if (originVar.endsWith(Sequence2SATEncodingEngine.VAR_EXT_MESSAGE)) {
                        mergeAdvice.addPosition(parser.getVariable(varNumber));
                    }
                }
            }
        }
        return mergeAdvice;
    }

    /**
     * Writes the merged model for one solution to path + MERGED_MODEL_NAME + count + ".mvml", for
     * example merged2.mvml. The resource lives in the shared resource set and is unloaded after
     * saving, so one model's contents are released before the next is built. The returned file is
     * what the verifier checks.
     */
    private File buildModel(MergeAdvice mergeAdvice,
            long count, String path) {
        File model =
                new File(path + MERGED_MODEL_NAME + count + "." +
                                MVML_FILE_EXTENSION);
        try {
            mergedModelResource =
                    this.resourceSet.createResource(URI.createFileURI(model
                            .getAbsolutePath()));
            mergeService.generateMergedModel(threeWayDiff, mergeAdvice,
                    mergedModelResource, conflictModelResource);
            mergedModelResource.save(Collections.EMPTY_MAP);
        } catch (IOException e) {
            logger.log(Level.SEVERE, e.getMessage());
        }
        mergedModelResource.unload();
        return model;
    }

    /**
     * Rewrites the CNF through a temporary file, raising the clause count of any line that starts
     * with "p" by nrIncrease. For example, "p cnf 40 120" with an increase of 1 becomes "p cnf 40
     * 121 ". Such a line must have at least four space-separated tokens. All other lines are
     * copied unchanged, and the new count is stored as CNF_CLAUSE_COUNT.
     */
    private File increaseNrClauses(File cnf, int nrIncrease) {
        // create temporary file
        File newFile = new File(cnf.getAbsolutePath() + ".tmp");
        try {
            BufferedReader reader = new BufferedReader(new FileReader(cnf));
            PrintWriter writer = new PrintWriter(new FileWriter(newFile));

            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("p")) {
                    StringTokenizer tokenizer = new StringTokenizer(line, " ");
                    // The first three tokens ("p", the format and the variable count) are copied;
                    // only the fourth, the clause count, changes.
                    writer.print(tokenizer.nextToken() + " ");
                    writer.print(tokenizer.nextToken() + " ");
                    writer.print(tokenizer.nextToken() + " ");
                    int nrClauses = Integer.parseInt(tokenizer.nextToken()) + nrIncrease;
                    writer.print(nrClauses + " ");
                    writer.println();
                    logObservations.put(ILogObservable.LogObservation.CNF_CLAUSE_COUNT,
                            new Long(nrClauses));
                } else {
                    writer.println(line);
                }
            }
            // close streams
            reader.close();
            writer.close();
            // move temp file to overwrite original cnf file
            moveFile(newFile, cnf);
        } catch (IOException e) {
            logger.log(Level.SEVERE, e.getMessage());
        }
        return cnf;
    }

    /**
     * Reads the true variables from the solver output. The first line, the status line, is
     * skipped. Then every token that starts with neither "-" nor "v" is parsed as an integer. For
     * "v 1 -2 3 0" this yields [1, 3, 0]; the closing 0 is included and reaches the name lookups
     * like any other number.
     */
    private List<Integer> extractVars(File solution) {
        List<Integer> vars = new ArrayList<Integer>();
        try (Scanner scanner = new Scanner(solution)) {
            scanner.nextLine();
            while (scanner.hasNext()) {
                String currVar = scanner.next();
                // only add true variables
                if (!(currVar.startsWith("-") || currVar.startsWith("v"))) {
                    vars.add(Integer.parseInt(currVar));
                }
            }
        } catch (FileNotFoundException e) {
            logger.log(Level.SEVERE, e.getMessage());
        }
        return vars;
    }

    /**
     * Checks the status line of the solution file. The leading "s" is skipped, and the next token
     * must equal "SATISFIABLE" exactly, so "UNSATISFIABLE" gives false. A missing file is logged
     * and also gives false.
     */
    private boolean isSAT(File solution) {
        try (Scanner scanner = new Scanner(solution)) {
            scanner.skip("s");
            String result = scanner.next();
            if (!result.equals("SATISFIABLE")) {
                return false;
            } else {
                return true;
            }
        } catch (FileNotFoundException e) {
            logger.log(Level.SEVERE, e.getMessage());
        }
        return false;
    }

    /**
     * Runs the solver binary on the CNF file and copies its standard output line by line into
     * SOLUTION_FILE, replacing the previous content. It then waits for the process to exit. The
     * returned File is built from the same name whether or not the run succeeded.
     */
    private File runSATsolver(File cnf, String path) {
        String cnfPath = cnf.getAbsolutePath();
        try {
            Runtime rt = Runtime.getRuntime();
            Process p = null;
            p = rt.exec(new String[]{PICOSAT_PATH, cnfPath});

            // read process output
            try (BufferedReader reader =
                    new BufferedReader(new InputStreamReader(p.getInputStream()));
                    // write to solution file
                    FileWriter fstream = new FileWriter(path + File.separator + SOLUTION_FILE);
                    BufferedWriter out = new BufferedWriter(fstream)) {
                String line;
                // Polls until the solver's output stream has data before starting the line copy.
                while (!reader.ready()) {
                    // wait until the solver produces output
                }
                while ((line = reader.readLine()) != null) {
                    out.write(line + "\n");
                }
                p.waitFor();
            } finally {
                // The solver's input and error streams are closed as well, whether or not the copy
                // succeeded.
                p.getOutputStream().close();
                p.getErrorStream().close();
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, e.getMessage());
        } catch (InterruptedException e) {
            logger.log(Level.SEVERE, e.getMessage());
        }
        return new File(path + File.separator + SOLUTION_FILE);
    }

    /**
     * Loads the three models and computes the differences the encoding needs. The working copies
     * get UUIDs on their root contents and are saved back before matching, so both match runs see
     * identifiers. Two match models, origin against copy 1 (left) and origin against copy 2
     * (right), become comparison snapshots. A ThreeWayDiffProvider combines them, and a new
     * conflict report referencing both is added to a conflict resource that is created but not
     * saved here. Model size counts are stored for the timing rows.
     */
    private void setUp(String path) throws MatchException {

        this.resourceSet = new ResourceSetImpl();
        // The factory is registered on this resource set only, for model, conflict report and xmi
        // files alike.
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
                .put(MVML_FILE_EXTENSION, new UUIDResourceFactoryImpl());
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
                .put(MVCR_FILE_EXTENSION, new UUIDResourceFactoryImpl());
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
                .put("xmi", new UUIDResourceFactoryImpl());

        URI originURI =
                URI.createFileURI(new File(path + ORIGIN_FILE + "."
                        + MVML_FILE_EXTENSION).getAbsolutePath());
        this.origin = resourceSet.getResource(originURI, true);

        URI workingCopy1URI =
                URI.createFileURI(new File(path + WCP1_FILE + "."
                        + MVML_FILE_EXTENSION).getAbsolutePath());
        this.workingCopy1 = resourceSet.getResource(workingCopy1URI, true);
        UUIDUtil.addUUIDs(workingCopy1.getContents().get(0));

        URI workingCopy2URI =
                URI.createFileURI(new File(path + WCP2_FILE + "."
                        + MVML_FILE_EXTENSION).getAbsolutePath());
        this.workingCopy2 = resourceSet.getResource(workingCopy2URI, true);
        UUIDUtil.addUUIDs(workingCopy2.getContents().get(0));

        URI conflictReportURI =
                URI.createFileURI(new File(path + CR_FILE + "." + MVCR_FILE_EXTENSION)
                        .getAbsolutePath());
        this.conflictModelResource = resourceSet.createResource(conflictReportURI);

        try {
            workingCopy1.save(Collections.EMPTY_MAP);
            workingCopy2.save(Collections.EMPTY_MAP);
        } catch (IOException e) {
            logger.log(Level.SEVERE, e.getMessage());
        }

        // store EMF three way difference calculation time
        startTime = System.currentTimeMillis();

        MatchService matchService =
                new MatchService(new DefaultMatchEngineSelector(false));
        DiffService diffService = new DiffService();
        // generate match model
        leftComparisonSnapshot =
                diffService.generateComparisonResourceSnapshot(matchService
                        .generateMatchModel(origin, workingCopy1));
        rightComparisonSnapshot =
                diffService.generateComparisonResourceSnapshot(matchService
                        .generateMatchModel(origin, workingCopy2));

        // get differences
        threeWayDiff = new ThreeWayDiffProvider(leftComparisonSnapshot, rightComparisonSnapshot);

        logObservations.put(ILogObservable.LogObservation.DIFF_EMF,
                System.currentTimeMillis() - startTime);

        conflictReport = ConflictReportFactory.eINSTANCE.createConflictReport();
        conflictReport.setLeftComparisonSnapshot(leftComparisonSnapshot);
        conflictReport.setRightComparisonSnapshot(rightComparisonSnapshot);

        this.conflictModelResource.getContents().add(conflictReport);

        // store number of messages
        logObservations.put(ILogObservable.LogObservation.MSG_COUNT,
                new Long(((MultiviewModel) origin.getContents().get(0)).
                        getSequenceview().getMessages().size()));
        // Counts added messages on both sides. The same message added on each side is counted
        // twice, once per side.
        long nrAddedMessages = 0;
        for (EObject o : threeWayDiff.getAddedEObjects(Side.LEFT, true)) {
            if (o instanceof Message) {
                nrAddedMessages++;
            }
        }
        for (EObject o : threeWayDiff.getAddedEObjects(Side.RIGHT, true)) {
            if (o instanceof Message) {
                nrAddedMessages++;
            }
        }
        // store number of added messages
        logObservations.put(ILogObservable.LogObservation.ADD_MSG_COUNT, nrAddedMessages);

        // get number of states and transitions
        long nrStates = 0;
        long nrTransitions = 0;
        for (Region r : ((MultiviewModel) origin.getContents().get(0)).
                getStateview().getStatemachines()) {
            nrStates += r.getStates().size();
            for (State s : r.getStates()) {
                nrTransitions += s.getIncoming().size();
            }
        }
        logObservations.put(LogObservation.STATE_COUNT, nrStates);
        logObservations.put(LogObservation.TRANSITION_COUNT, nrTransitions);

    }

	/**
	 * Saves the conflict report again and unloads all four resources. The first exception, for
	 * example a null resource after an early setUp failure, is logged and skips the remaining
	 * unloads.
	 */
	private void tearDown() {
		try {
			this.conflictModelResource.save(Collections.EMPTY_MAP);
			this.conflictModelResource.unload();
			this.origin.unload();
			this.workingCopy1.unload();
			this.workingCopy2.unload();
		} catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage());
		}
	}

	/**
	 * Entry point. One argument names a single test folder; "-r DIR" processes every test folder
	 * below DIR. Anything else prints the usage text. Log files go to the folder named by the last
	 * argument, or to the working directory.
	 */
	public static void main(String[] args) throws SecurityException, IOException {
		// set up loggers
		// With one argument, it is both the test folder and the log directory. With "-r DIR", logs
		// go into DIR. With no arguments, they go into the working directory.
		String logname = ".";
		if (args.length == 1) {
			logname = args[0];
		} else if (args.length == 2) {
			logname = args[1];
		}

		// Log file names combine the log directory with the current Date's string form. The
		// handlers append, so an existing file of the same name is extended.
		loggerHandler = new FileHandler(logname +
				File.separator + new Date() + ".log", true);
		loggerHandler.setFormatter(new SimpleFormatter());
		logger.addHandler(loggerHandler);
		logger.setUseParentHandlers(false);
		logger.setLevel(Level.INFO);

		evalLoggerHandler = new FileHandler(logname +
				File.separator + new Date() + "_eval.log", true);
		evalLoggerHandler.setFormatter(new SimpleFormatter());
		evalLogger.addHandler(evalLoggerHandler);
		evalLogger.addHandler(new ConsoleHandler());
		evalLogger.setLevel(Level.INFO);

		// The package and the model file factory are registered globally only when there is at
		// least one argument, before any runner loads models.
		if (args.length > 0) {
			EPackage.Registry.INSTANCE.put(
					MultiviewPackage.eINSTANCE.getNsURI(),
                    MultiviewPackage.eINSTANCE);
            Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap()
                    .put(MVML_FILE_EXTENSION, new UUIDResourceFactoryImpl());
        }

        // A single argument that is not a folder with all three model files falls through to the
        // usage text.
        if (args.length == 1 && isTestFolder(new File(args[0]))) {
            File srcDir = new File(args[0]);
            SATEncodingRunner tester = new SATEncodingRunner();
            tester.performMerge(srcDir.getPath());
        } else if (args.length == 2 && args[0].equals("-r")
                && new File(args[1]).isDirectory()) {
            runSATEncodingTesterRecursively(new File(args[1]));
        } else {
            System
                    .out
                    .println("SYNOPSIS \n"
                            + "SATEncodingTester [OPTION] SOURCE_DIR \n"
                            + "\n"
                            + "DESCRIPTION \n"
                            + "Encodes the Merge Problem of the given SOURCE_DIR in SAT and generates possible merged models. \n"
                            + "\n" + "-r \t follow directory tree recursively. \n");
        }

		// The count covers instances that finished without a caught exception; an invalid model
		// exits earlier and never reaches this line.
		evalLogger.log(Level.INFO, "Done. {0} instances performed.", testInstanceCounter);

        loggerHandler.flush();
        loggerHandler.close();
        evalLoggerHandler.flush();
        evalLoggerHandler.close();
        // the time logger is only set up in recursive mode
        if (timeLoggerHandler != null) {
            // timeLoggerHandler holds only the last folder's handler; initTimeLogger has already
            // closed the earlier ones.
            timeLoggerHandler.flush();
            timeLoggerHandler.close();
        }
    }

    /**
     * Starts a fresh timing table for one test folder. Previous handlers are flushed, closed and
     * removed, so rows never go to an earlier folder's file. The new file sits in the folder and
     * is named from the path with separators replaced by "_": "tests/a" gives "tests/a/tests_a-"
     * plus the current Date and "_time.log". It is opened without append.
     */
    private static void initTimeLogger(String path) throws IOException {
        // remove old handler
        for (Handler h : timeLogger.getHandlers()) {
            h.flush();
            h.close();
            timeLogger.removeHandler(h);
        }

        timeLoggerHandler =
                new FileHandler(path + File.separator +
                        path.replace(File.separator, "_") + "-" +
                        new Date() + "_time.log", false);
        // The formatter outputs only the formatted message, without a timestamp or level, so the
        // header and rows, which carry their own newline, form a plain tab-separated table.
        timeLoggerHandler.setFormatter(new Formatter() {

            @Override
            public String format(LogRecord record) {
                StringBuilder builder = new StringBuilder();
                builder.append(formatMessage(record));
                return builder.toString();
            }
        });
        timeLogger.addHandler(timeLoggerHandler);
        timeLogger.setLevel(Level.INFO);
        timeLogger.setUseParentHandlers(false);
        // The header's 17 columns line up with placeholders {0} to {16} in logTimeObservation's
        // row format.
        timeLogger
                .log(Level.INFO,
                        "nr\tdiff_emf\tdiff_post\tenc\tsat\tdec\tmerge\tverify\tsum\tssum\t"
                        + "msg\tmsg_add\tstates\ttransitions\tvar\tclauses\tvalid\n");
    }

    /**
     * Walks the directory tree depth first. Each test folder gets its own timing file and a fresh
     * runner; its subdirectories are then searched as well, so nested test folders are also
     * processed.
     */
    private static void runSATEncodingTesterRecursively(File file) {
        if (file.isDirectory()) {
            if (isTestFolder(file)) {
                try {
                    initTimeLogger(file.getPath().toString());
                } catch (IOException e) {
                    logger.log(Level.SEVERE, e.getMessage());
                }
                SATEncodingRunner tester = new SATEncodingRunner();
                tester.performMerge(file.getPath());
            }
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    runSATEncodingTesterRecursively(f);
                }
            }
        }
    }

    /**
     * A folder qualifies only if the origin and both working-copy model files exist; the conflict
     * report is created later and is not required.
     */
    private static boolean isTestFolder(File file) {
        if (file.isDirectory()
                && new File(file.getPath() + File.separator + ORIGIN_FILE + "."
                + MVML_FILE_EXTENSION).exists()
                && new File(file.getPath() + File.separator + WCP1_FILE + "."
                + MVML_FILE_EXTENSION).exists()
                && new File(file.getPath() + File.separator + WCP2_FILE + "."
                + MVML_FILE_EXTENSION).exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves a file to a new location.
     * 
     * @param sourceFile
     *            The original file.
     * @param destFile
     *            The new file.
     * 
     * @throws IOException
     *             If the copy fails.
     */
    @SuppressWarnings("resource")
    public static void moveFile(File sourceFile, File destFile)
            throws IOException {
        // The destination is created first if missing; opening it with FileOutputStream then
        // truncates any existing content.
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
            // transferFrom may copy fewer bytes than requested, so count accumulates until it
            // reaches the source size. For a 1000-byte source, a first transfer of 600 bytes
            // leaves 400 for the next call.
            while ((count += destination.transferFrom(source, count, size - count)) < size)
                ;
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
        // delete original file
        sourceFile.delete();
    }

    /**
     * Returns 0 when the map is absent, has no entry or holds null. A stored -1, the reset marker
     * of logTimeObservation, is returned as it is.
     */
    @Override
    public Long getLogObservation(ILogObservable.LogObservation observation) {
        // if there is no mapping, return 0
        if (logObservations == null ||
                !logObservations.containsKey(observation) ||
                logObservations.get(observation) == null) {
            return 0L;
        }
        return logObservations.get(observation);
    }

    /**
     * Logs the row for the current model, numbered by nrModels.
     */
    private void logTimeObservation() {
        logTimeObservation(nrModels);
    }

    /**
     * Writes one timing row. modelCounter -1 and each stage time equal to -1 print as X.
     * currentModelTime adds the seven stage values, and totalTime accumulates them across rows.
     * The count columns are never reset and repeat in every row. Afterwards the stage times and
     * VALID are set to -1, so a stage not measured before the next row shows X there.
     */
    private void logTimeObservation(long modelCounter) {
        String emptyVal = "X";
        long emptyTime = -1;
        currentModelTime = getLogObservation(ILogObservable.LogObservation.DIFF_EMF) +
                getLogObservation(ILogObservable.LogObservation.DIFF_POST) +
                getLogObservation(ILogObservable.LogObservation.ENC) +
                getLogObservation(ILogObservable.LogObservation.SAT) +
                getLogObservation(ILogObservable.LogObservation.DEC) +
                getLogObservation(ILogObservable.LogObservation.MERGE) +
                getLogObservation(ILogObservable.LogObservation.VERIFY);
        totalTime += currentModelTime;
        timeLogger.log(Level.INFO,
                "{0}\t{1}\t{2}\t{3}\t{4}\t{5}\t{6}\t{7}\t{8}\t{9}\t{10}\t{11}\t" +
                        "{12}\t{13}\t{14}\t{15}\t{16}\n",
                new Object[] { modelCounter != emptyTime ? modelCounter : emptyVal,
                        getLogObservation(ILogObservable.LogObservation.DIFF_EMF) !=
                                emptyTime ?
                                        getLogObservation(ILogObservable.LogObservation.DIFF_EMF) :
                                        emptyVal,
                        getLogObservation(ILogObservable.LogObservation.DIFF_POST) !=
                                emptyTime ?
                                        getLogObservation(ILogObservable.LogObservation.DIFF_POST) :
                                        emptyVal,
                        getLogObservation(ILogObservable.LogObservation.ENC) !=
                                emptyTime ?
                                        getLogObservation(ILogObservable.LogObservation.ENC) :
                                        emptyVal,
                        getLogObservation(ILogObservable.LogObservation.SAT) !=
                                emptyTime ?
                                        getLogObservation(ILogObservable.LogObservation.SAT) :
                                        emptyVal,
                        getLogObservation(ILogObservable.LogObservation.DEC) !=
                                emptyTime ?
                                        getLogObservation(ILogObservable.LogObservation.DEC) :
                                        emptyVal,
                        getLogObservation(ILogObservable.LogObservation.MERGE) !=
                                emptyTime ?
                                                getLogObservation(
                                                        ILogObservable.LogObservation.MERGE) :
                                                emptyVal,
                        getLogObservation(ILogObservable.LogObservation.VERIFY) !=
                                emptyTime ?
                                                getLogObservation(
                                                        ILogObservable.LogObservation.VERIFY) :
                                                emptyVal,
                        currentModelTime, totalTime,
                        getLogObservation(ILogObservable.LogObservation.MSG_COUNT),
                        getLogObservation(ILogObservable.LogObservation.ADD_MSG_COUNT),
                        getLogObservation(ILogObservable.LogObservation.STATE_COUNT),
                        getLogObservation(ILogObservable.LogObservation.TRANSITION_COUNT),
                        getLogObservation(ILogObservable.LogObservation.CNF_VAR_COUNT),
                        getLogObservation(ILogObservable.LogObservation.CNF_CLAUSE_COUNT),
                        getLogObservation(ILogObservable.LogObservation.VALID)});
        // These resets let the next row tell stages that were measured again from stages left
        // unmeasured.
        this.logObservations.put(ILogObservable.LogObservation.DIFF_EMF, emptyTime);
        this.logObservations.put(ILogObservable.LogObservation.DIFF_POST, emptyTime);
        this.logObservations.put(ILogObservable.LogObservation.ENC, emptyTime);
        this.logObservations.put(ILogObservable.LogObservation.SAT, emptyTime);
        this.logObservations.put(ILogObservable.LogObservation.DEC, emptyTime);
        this.logObservations.put(ILogObservable.LogObservation.MERGE, emptyTime);
        this.logObservations.put(ILogObservable.LogObservation.VERIFY, emptyTime);
        this.logObservations.put(ILogObservable.LogObservation.VALID, emptyTime);
    }
}
