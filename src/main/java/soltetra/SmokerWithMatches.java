/*
 * Thread looping forever: it waits on the shared Table for tobacco, then paper, takes both, then
 * smokes.
 */
package soltetra;

class SmokerWithMatches extends Smoker {
	private Table table;
	
	SmokerWithMatches(Table table) {
	    this.table = table;
	    setName("Smoker with matches");
	}
	
	public void run() {
	    while (true) {
	    	try {
				this.table.takeTobacco();
				this.table.takePaper();
				this.smoke();
	    	} catch (InterruptedException e){}
	    }
	}
}
