/*
 * Builds a small set of generated multiview models on disk. main first generates statemachines
 * into an origin file, then builds an origin sequence diagram on top of that file. It then derives
 * two working-copy sequence diagrams from the origin and checks each sequence model with
 * ModelVerifier, reporting VALID or INVALID. One Random, seeded once per tester, is handed to
 * every generator, so the output depends on both the seed and the order of generator calls. The
 * seed is printed at the end so that a run can be repeated.
 */
package org.privetec.multiview.diff.encoding.test;

import java.io.File;
import java.util.Random;

import org.privetec.multiview.modelgenerator.Bounds;
import org.privetec.multiview.modelgenerator.SequenceGenerator;
import org.privetec.multiview.modelgenerator.StatemachineGenerator;

public class GeneratorTester {

	public static final String FILE_EXTENSION = ".mvml";
	public static final String ORIGIN_FILE = "origin";
	public static final String WCP1_FILE = "working_copy_1";
	public static final String WCP2_FILE = "working_copy_2";
	public static final String path = "models/generated/";

	/**
	 * Shared by every generator this tester creates, so each generation step draws from the same
	 * sequence of numbers.
	 */
	Random random;

	public GeneratorTester(long seed) {
		random = new Random(seed);
	}

	private File generateStatemachines(int nrStatemachines,
			Bounds nrStates, Bounds nrTransitions, String filename) {
		System.out.println("Generating Statemachines ");
		System.out.println("**************************************************");
		StatemachineGenerator generator = new StatemachineGenerator(filename,
				random);
		File file = new File(filename);
		// Every iteration passes the same filename, and only the File returned by the last call is
		// kept. With zero statemachines the loop never runs, and the plain File built from
		// filename is returned.
		for (int i = 0; i < nrStatemachines; i++) {
			System.out.println("STATEMACHINE "+ i);
				file = generator.generateStatemachine(nrStates, nrTransitions,
						false, filename);
		}
		System.out.println();
		return file;
	}

	public File generateSequenceDiagram(int nrLifelines, int nrMessages, File file, boolean copy, String filename) {
		System.out.println("Generating Sequence ");
		System.out.println("**************************************************");
		SequenceGenerator generator = new SequenceGenerator(file, random);
		File sequence = generator.generateSequence(nrLifelines, nrMessages, copy, filename);
		System.out.println();
		return sequence;

	}

	public static void main(String[] args) {

		long seed = System.currentTimeMillis();
		GeneratorTester tester = new GeneratorTester(seed);
		ModelVerifier verifier = new ModelVerifier();
		String folder = Long.toString(System.currentTimeMillis());
		folder = "5-SM_100-msg";
		
		// generate Statemachine model
		int nrStatemachines = 2;
		Bounds nrStates = new Bounds(1, 10);
		Bounds nrTransitions = new Bounds(1, 35);

		// With folder set as above, the target path is models/generated/5-SM_100-msg/origin.mvml.
		File statemachineView = tester.generateStatemachines(nrStatemachines,
				nrStates, nrTransitions, path+folder+"/"+ORIGIN_FILE+FILE_EXTENSION);

		// generate origin sequence model
		int nrLifelines = 8;
		int nrMessages = 50;
		// The origin sequence is generated with copy false and an empty filename. The working
		// copies below instead pass copy true and their own file paths, and build on
		// sequenceViewOriginal.
		File sequenceViewOriginal = tester.generateSequenceDiagram(nrLifelines,
				nrMessages, statemachineView, false, "");
				if (verifier.verify(sequenceViewOriginal)) {
					System.out.println("Model " + sequenceViewOriginal.getName() + " is VALID\n");
				} else {
					System.err.println("Model " + sequenceViewOriginal.getName() + " is INVALID\n");
				}

		// generate working copy 1 sequence model
		nrLifelines = 3;
		nrMessages = 20;
		File sequenceViewWC1 = tester.generateSequenceDiagram(nrLifelines,
				nrMessages, sequenceViewOriginal, true, path+folder+"/"+WCP1_FILE+FILE_EXTENSION);
		if (verifier.verify(sequenceViewWC1)) {
			System.out.println("Model " + sequenceViewWC1.getName() + " is VALID\n");
		} else {
			System.err.println("Model " + sequenceViewWC1.getName() + " is INVALID\n");
		}

		// generate working copy 2 sequence model
		nrLifelines = 1;
		nrMessages = 30;
		File sequenceViewWC2 = tester.generateSequenceDiagram(nrLifelines,
				nrMessages, sequenceViewOriginal, true, path+folder+"/"+WCP2_FILE+FILE_EXTENSION);
		if (verifier.verify(sequenceViewWC2)) {
			System.out.println("Model " + sequenceViewWC2.getName() + " is VALID\n");
		} else {
			System.err.println("Model " + sequenceViewWC2.getName() + " is INVALID\n");
		}
		
		System.out.println("SEED: "+ seed);
	}
}
