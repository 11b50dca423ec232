/*
 * Routes every request for an encoded diff model through one replaceable IEncodingEngine. Each
 * generateEncodedDiffModel overload forwards its arguments unchanged to the matching
 * generateEncoding method of the engine held in the single field. The no-argument constructor
 * fills that field with a DefaultEncodingEngine. The other constructor and the setter let a caller
 * supply a different engine, which every later call then uses.
 */
package org.privetec.multiview.diff.encoding.service;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.common.util.EList;
import org.privetec.multiview.conflictreport.ConflictReport;
import org.privetec.multiview.diff.encoding.engine.IEncodingEngine;
import org.privetec.multiview.diff.encoding.engine.impl.DefaultEncodingEngine;
import org.modelversioning.conflictreport.conflict.Conflict;
import org.modelversioning.conflicts.detection.impl.ThreeWayDiffProvider;

public class EncodingService {
    
    /**
     * Shared by all three generate methods; replacing it through setEncodingEngine affects every
     * call made afterwards.
     */
    private IEncodingEngine encodingEngine;
    
    
    public EncodingService(IEncodingEngine encodingEngine){
    	this.encodingEngine = encodingEngine; 
    }
        
    public EncodingService(){
    	this.encodingEngine = new DefaultEncodingEngine(); 
    }
    
    
    /**
     * If a conflict report is present, use generateEncodedDiffModel(ThreeWayDiffProvider threeWayDiffProvider, ConflictReport conflictReport, File output) instead.
     * 
     * @param conflicts
     * @param threeWayDiffProvider
     * @param output
     * @throws IOException
     */
    @Deprecated
    public void generateEncodedDiffModel(EList<Conflict> conflicts, ThreeWayDiffProvider threeWayDiffProvider, File output) throws IOException {
    	encodingEngine.generateEncoding(conflicts, threeWayDiffProvider, output);
    }
    
    /**
     * Any IOException thrown by the engine reaches the caller unchanged.
     */
    public void generateEncodedDiffModel(ThreeWayDiffProvider threeWayDiffProvider, File output) throws IOException {
    	encodingEngine.generateEncoding(threeWayDiffProvider, output);
    }
    
    public void generateEncodedDiffModel(ThreeWayDiffProvider threeWayDiffProvider, ConflictReport conflictReport, File output) throws IOException {
    	encodingEngine.generateEncoding(threeWayDiffProvider, conflictReport, output);
    }

	public IEncodingEngine getEncodingEngine() {
		return encodingEngine;
	}

	public void setEncodingEngine(IEncodingEngine encodingEngine) {
		this.encodingEngine = encodingEngine;
	}

}
