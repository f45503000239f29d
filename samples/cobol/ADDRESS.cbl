      * Postal address, copied into records that need one.
           05  STREET                  PIC X(30).
           05  CITY                    PIC X(20).
           05  ZIP                     PIC 9(5).
