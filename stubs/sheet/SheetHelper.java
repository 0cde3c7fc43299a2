package sheet;

// Stands in for the sheet libraries' edge-geometry base class; app.sidesheet.EdgeHelper fills it in.
public abstract class SheetHelper {
}
