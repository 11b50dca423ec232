/*
 * Index-based table of variable records in which the index returned by addVar is the variable's
 * name. Two placeholders fill indices 0 and 1, so the first added variable gets 2.
 */
package at.jku.fmv.qbf.nnf.formula;

import java.util.ArrayList;

public class Variables {

	private ArrayList<VariableInfo> vars;

	public Variables() {
		vars = new ArrayList<VariableInfo>();
		vars.add(new VariableInfo()); // placeholder
		vars.add(new VariableInfo()); // num start with 1
	}

	public void addPosOccurrence(VOccurrence v) {
		getVarInfo(v.getVariable()).addPosOccurrence(v);
	}

	public void addNegOccurrence(VOccurrence v) {
		getVarInfo(v.getVariable()).addNegOccurrence(v);
	}

	public VariableInfo getVarInfo(int name) {
		return vars.get(name);
	}

	public int addVar(VariableInfo v) {
		v.setName(vars.size());
		vars.add(v);
		return vars.size() - 1;
	}

}
