      * Order request: the delivery address is the ADDRESS copybook.
       01  ORDER-REQUEST.
           05  ORDER-NO                PIC 9(6).
           05  QUANTITY                PIC 9(3).
           COPY ADDRESS.
