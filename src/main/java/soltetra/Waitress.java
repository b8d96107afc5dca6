/*
 * Supplier thread that, every two seconds, puts two of the three items on the shared Table, with
 * the pair picked at random.
 */
package soltetra;

class Waitress extends Thread {
	Table table;
	
	Waitress(Table table) {
		super("Waitress");
		this.table = table;
	}
	
	void bringPaperAndTobacco() {
		this.table.putDownPaper();
		this.table.putDownTobacco();
	}
	
	void bringPaperAndMatches() {
		this.table.putDownPaper();
		this.table.putDownMatches();
	}
	
	void bringMatchesAndTobacco() {
		this.table.putDownMatches();
		this.table.putDownTobacco();
	}
	
	public void run() {
		while(true) {
			// item is 0 to 9, so the pairs come 40% paper and tobacco (0–3), 40% paper and matches
			// (4–7), and 20% matches and tobacco (8–9).
			int item = (int) (Math.random() * 10);
			if (item <= 3)
				this.bringPaperAndTobacco();
			else if (item <= 7)
				this.bringPaperAndMatches();
			else
				this.bringMatchesAndTobacco();
			try { sleep(2000); }catch (InterruptedException e){}
		}
	}
}
