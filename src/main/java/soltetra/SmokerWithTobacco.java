/*
 * Thread looping forever: it waits on the shared Table for matches, then paper, takes both, then
 * smokes.
 */
package soltetra;

class SmokerWithTobacco extends Smoker {
	private Table table;
	
	SmokerWithTobacco(Table table) {
		this.table = table;
		setName("Smoker with tobacco");
	}
	
	public void run() {
		while(true) {
			try {
				this.table.takeMatches();
	        	this.table.takePaper();
	        	this.smoke();
			} catch (InterruptedException e){}
	    }
	}
}
