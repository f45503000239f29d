           05  ORDER-LINE OCCURS 5.
               10  QTY             PIC S9(3) COMP-3.
