/*
 * Thread looping forever: it waits on the shared Table for matches, then tobacco, takes both, then
 * smokes; an interrupt starts the round again.
 */
package soltetra;

class SmokerWithPaper extends Smoker {
	private Table table;
	
	SmokerWithPaper(Table table) {
		this.table = table;
		setName("Smoker with paper");
	}
	
	public void run() {	    
	    while (true) {
	    	try {
	    		this.table.takeMatches();
	        	this.table.takeTobacco();
	        	this.smoke();
	    	} catch (InterruptedException e){}
	    }
	}
}
