package com.qg.freight.tools.SPRT;

/**
 * LINE/BOX/IL CMD
 * 
 */
public class LINCPCLGRAPHIC extends LINBaseCPCL {
	public LINCPCLGRAPHIC(PrinterParam param) {
		super(param);
	}

	/**
	 * draw Line
	 * 
	 * @param start_x
	 *            start X point
	 * @param start_y
	 *            start Y point
	 * @param end_x
	 *            end X point
	 * @param end_y
	 *            end Y point
	 * @param thickness
	 *            ,line thickness
	 * @return operation result
	 */
	public boolean line(int start_x, int start_y, int end_x, int end_y,
						int thickness, int times) {
		// Returns true whatever the send outcome; times is handed to portSendCmd along with the
		// command.
		boolean _ret = true;
		String CPCLCmd = "LINE " + start_x + " " + start_y + " " + end_x + " "
				+ end_y + " " + thickness;
		portSendCmd(CPCLCmd, times);
		return _ret;
	}

	/**
	 * draw Rectangle
	 * 
	 * @param start_x
	 *            start X point
	 * @param start_y
	 *            start Y point
	 * @param end_x
	 *            end X point
	 * @param end_y
	 *            end Y point
	 * @param thickness
	 *            ,line thickness
	 * @return operation result
	 */
	public boolean rectangle(int start_x, int start_y, int end_x, int end_y,
			int thickness) {
		boolean _ret = true;

		// X values above 575 are capped at 575, e.g. 600 becomes 575. Y values and negative X
		// values pass through unchanged.
		start_x = (start_x > 575 ? 575 : start_x);
		end_x = (end_x > 575 ? 575 : end_x);

		String CPCLCmd = "BOX " + start_x + " " + start_y + " " + end_x + " "
				+ end_y + " " + thickness;
		_ret = portSendCmd(CPCLCmd);
		return _ret;
	}

	/**
	 * draw reverse line
	 * 
	 * @param start_x
	 *            start X point,max 575
	 * @param start_y
	 *            start Y point
	 * @param end_x
	 *            end X point,max 575
	 * @param end_y
	 *            end Y point
	 * @param line_width
	 *            ,line width
	 * @return operation result
	 */
	public boolean inverse_line(int start_x, int start_y, int end_x,
			int end_y, int line_width) {
		boolean _ret = true;

		// Same cap as rectangle: start_x and end_x above 575 become 575 before the IL command is
		// built.
		start_x = (start_x > 575 ? 575 : start_x);
		end_x = (end_x > 575 ? 575 : end_x);
		String CPCLCmd = "IL " + start_x + " " + start_y + " " + end_x + " "
				+ end_y + " " + line_width;
		_ret = portSendCmd(CPCLCmd);
		return _ret;
	}
}
