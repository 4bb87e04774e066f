#!/usr/bin/env python3
# Stand-in for the serial receipt printer (a device), for the tests and for trying the library
# without one. It is not a printer: it only shows what it receives and answers the queries below.
#
#   python3 stubs/printer.py PATH [STATUS]
#
# Opens a pseudo-terminal, links PATH to its other side, prints "ready", then prints each chunk
# that it receives as one line of space-separated hex bytes. It answers DLE EOT n (10 04 n) with
# the status byte STATUS (hex, default 12), keeps the serial number sent by FS r (1C 72 ... 00)
# and answers FS s (1C 73 0D) with it. It runs until stopped.
import os
import pty
import sys
import tty

path = sys.argv[1]
status = bytes([int(sys.argv[2] if len(sys.argv) > 2 else '12', 16)])
master, slave = pty.openpty()  # the slave stays open here, so the port can be closed and reopened
tty.setraw(slave)
if os.path.lexists(path):
    os.remove(path)
os.symlink(os.ttyname(slave), path)
print('ready', flush=True)

serial_number, serial, last = b'', None, b''
while True:
    chunk = os.read(master, 4096)
    print(' '.join('%02X' % b for b in chunk), flush=True)
    for b in chunk:
        if serial is not None:
            if b == 0:
                serial_number, serial = bytes(serial), None
            else:
                serial.append(b)
        elif last == b'\x10\x04':
            os.write(master, status)
        elif last[-1:] == b'\x1c' and b == 0x72:
            serial = bytearray()
        elif last == b'\x1c\x73' and b == 0x0D:
            os.write(master, serial_number)
        last = (last + bytes([b]))[-2:]
