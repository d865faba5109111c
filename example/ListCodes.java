/*
 * Prints each loaded code with its 1-based position and marks entries that repeat an earlier
 * object.
 */
import java.util.List;

import org.brinorel.qms.lookup.data.objects.Code;
import org.brinorel.qms.lookup.resource.reader.CodesLoader;

/**
 * Prints each code of <type>/<persp>/codes.xml, read from the working directory.
 */
public class ListCodes {

  public static void main(String[] args) throws Exception {
    List<Code> codes = new CodesLoader().loadData(args[0], args[1]);
    for (int i = 0; i < codes.size(); i++) {
      // Code keeps Object's equals, so indexOf returns the first index of this very object; an
      // index below i means a repeat.
      int first = codes.indexOf(codes.get(i));
      String same = first < i ? " (the same object as " + (first + 1) + ")" : "";
      System.out.println((i + 1) + same + ": " + codes.get(i).getAllData());
    }
  }
}
