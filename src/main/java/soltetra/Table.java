/*
 * Monitor with one flag per item: each putDown method sets its flag and wakes all waiters; each
 * take method waits for its flag, then clears it.
 */
package soltetra;

class Table {
	boolean paper, matches, tobacco;
	
	synchronized void putDownPaper() {
		this.paper = true;
		notifyAll();
	}
	
	synchronized void putDownMatches() {
		this.matches = true;
		notifyAll();
	}
	
	synchronized void putDownTobacco() {
		this.tobacco = true;
		notifyAll();
	}
	
	synchronized void takePaper() throws InterruptedException {
		// Recheck after waking, since notifyAll wakes every waiter, not just those whose item
		// arrived.
		while(!this.paper) {
			this.wait();
		}
		this.paper = false;
	}
	
	synchronized void takeMatches() throws InterruptedException {
		while(!this.matches) {
			this.wait();
		}
		this.matches = false;
	}
	
	synchronized void takeTobacco() throws InterruptedException {
		while(!this.tobacco) {
			this.wait();
		}
		this.tobacco = false;
	}

}
