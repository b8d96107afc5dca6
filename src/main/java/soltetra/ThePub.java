/*
 * Entry point that builds one shared Table, starts the three smoker threads on it, then starts the
 * waitress thread that supplies items.
 */
package soltetra;

public class ThePub {
	private Table table = new Table();
	private Waitress waitress;
	private Smoker smokerWithPaper = new SmokerWithPaper(table), smokerWithMatches, smokerWithTobacco;
		
	public ThePub() {
		smokerWithPaper.start();
		smokerWithMatches = new SmokerWithMatches(table);
		smokerWithMatches.start();
		smokerWithTobacco = new SmokerWithTobacco(table);
		smokerWithTobacco.start();
		waitress = new Waitress(table);
		waitress.start();
	}

	public static void main(String args[]) {
		// The started threads are not daemons, so they keep the program running after main
		// returns.
		new ThePub();
	}

}
