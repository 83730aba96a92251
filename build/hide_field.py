#!/usr/bin/env python3
"""Reads a class file on stdin and writes it to stdout with the named fields made private.

android-all holds the platform's hidden members that the SDK stubs the app was written against leave out. A
protected hidden field such as View.mContext takes precedence over a Kotlin property of the same name that a View
subclass declares (about 50 of the app's views do), so the class is compiled against a copy in which the field is
private. The copy is removed again once the classes are compiled (see pom.xml): at run time android-all's own class
is used. Usage: hide_field.py FIELD... < In.class > Out.class"""
import struct
import sys


def main():
    names = set(sys.argv[1:])
    data = bytearray(sys.stdin.buffer.read())
    pos = 8
    count = struct.unpack_from(">H", data, pos)[0]
    pos += 2
    utf8 = {}
    i = 1
    while i < count:
        tag = data[pos]
        pos += 1
        if tag == 1:
            length = struct.unpack_from(">H", data, pos)[0]
            utf8[i] = bytes(data[pos + 2:pos + 2 + length]).decode("utf-8", "replace")
            pos += 2 + length
        elif tag in (3, 4):
            pos += 4
        elif tag in (5, 6):
            pos += 8
            i += 1
        elif tag in (7, 8, 16, 19, 20):
            pos += 2
        elif tag in (9, 10, 11, 12, 17, 18):
            pos += 4
        elif tag == 15:
            pos += 3
        else:
            raise SystemExit("unknown constant pool tag %d" % tag)
        i += 1
    pos += 6  # access flags, this class, super class
    interfaces = struct.unpack_from(">H", data, pos)[0]
    pos += 2 + 2 * interfaces
    fields = struct.unpack_from(">H", data, pos)[0]
    pos += 2
    for _ in range(fields):
        flags, name_index = struct.unpack_from(">HH", data, pos)
        if utf8.get(name_index) in names:
            struct.pack_into(">H", data, pos, (flags & ~0x0005) | 0x0002)
        attributes = struct.unpack_from(">H", data, pos + 6)[0]
        pos += 8
        for _ in range(attributes):
            pos += 6 + struct.unpack_from(">I", data, pos + 2)[0]
    sys.stdout.buffer.write(data)


main()
